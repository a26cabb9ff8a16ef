package com.belvovio.editor.internal.c.a.c;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Base of the spreadsheet engine's typed collections: the items stand in InnerList, which the
 * subclasses read and change directly.
 */
public abstract class CollectionBase<T> implements Iterable<T> {
    protected ArrayList<T> InnerList = new ArrayList<T>();

    public int getCount() {
        return InnerList.size();
    }

    public T get(int index) {
        return InnerList.get(index);
    }

    public void removeAt(int index) {
        InnerList.remove(index);
    }

    public void clear() {
        InnerList.clear();
    }

    @Override
    public Iterator<T> iterator() {
        return InnerList.iterator();
    }
}
