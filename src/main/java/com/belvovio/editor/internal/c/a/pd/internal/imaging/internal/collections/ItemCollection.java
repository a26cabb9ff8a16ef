package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterator2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

/**
 * The elements of a sequence, read once into a list (as the page builder keeps the valid
 * directory entries and the thumbnails): counted, the first taken, and enumerated again.
 */
public class ItemCollection<T> implements Iterable<T> {
    private final ObjectList<T> items;

    public ItemCollection(java.lang.Iterable<? extends T> source) {
        this.items = new ObjectList<T>(source);
    }

    public int size() {
        return this.items.size();
    }

    /**
     * The first element; the collection must not be empty.
     */
    public T first() {
        return this.items.get_Item(0);
    }

    @Override
    public Iterator2<T> iterator() {
        return new Iterator2<T>() {
            private int index;

            @Override
            public boolean hasNext() {
                return index < items.size();
            }

            @Override
            public T next() {
                if (index >= items.size()) {
                    throw new java.util.NoSuchElementException();
                }
                return items.get_Item(index++);
            }

            @Override
            public void reset() {
                index = 0;
            }

            @Override
            public void dispose() {
            }
        };
    }
}
