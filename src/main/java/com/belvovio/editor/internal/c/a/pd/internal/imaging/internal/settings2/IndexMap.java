package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2;

import java.util.ArrayList;

/**
 * Values kept by a small non-negative index (a property id). Putting at an index past the end
 * grows the map; indexes never put read as null.
 */
public class IndexMap<T> {
    private final ArrayList<T> values = new ArrayList<T>();

    public void put(int index, T value) {
        while (this.values.size() <= index) {
            this.values.add(null);
        }
        this.values.set(index, value);
    }

    public T get(int index) {
        return index >= 0 && index < this.values.size() ? this.values.get(index) : null;
    }

    /**
     * One more than the highest index put.
     */
    public int size() {
        return this.values.size();
    }
}
