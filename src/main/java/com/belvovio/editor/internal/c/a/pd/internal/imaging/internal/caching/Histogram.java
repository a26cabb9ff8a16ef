package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.caching;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * The objects an owner disposes together: add and remove register them, clear disposes each one
 * still registered (those that are Disposable) and forgets them all.
 */
public class Histogram {
    private final List<Object> items = new ArrayList<Object>();

    public void add(Object item) {
        items.add(item);
    }

    public void remove(Object item) {
        items.remove(item);
    }

    public void clear() {
        for (Object item : items) {
            if (item instanceof Disposable) {
                ((Disposable) item).dispose();
            }
        }
        items.clear();
    }
}
