/*
 * Walks a List in both directions. index marks the gap before the next element, and lastIndex the
 * element most recently returned, which remove deletes. add inserts at the gap and moves past the
 * new item, while set overwrites the element just before the gap.
 */
package com.belvovio.editor.internal.rendering;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

public class ListCursor<T> implements BidirectionalCursor<T>, RemovableCursor<T> {
    private List<T> list;
    private int index = 0;
    private int lastIndex = -1;

    public ListCursor(List<T> list) {
        this.list = list;
    }

    public ListCursor(List<T> list, int index) {
        this.list = list;
        this.index = index;
    }

    @Override
    public final void remove() {
        // Example: after next() from index 0, index is 1 and lastIndex 0; remove deletes element 0
        // and leaves index at 0.
        if (index > 0) {
            list.removeAt(lastIndex);
            lastIndex = -1;
            --index;
        } else {
            throw new InvalidOperationException();
        }
    }

    @Override
    public final void set(T t) {
        list.set_Item(index - 1, t);
    }

    @Override
    public final void add(T t) {
        list.insertItem(index++, t);
    }

    @Override
    public final boolean hasNext() {
        // Returns false for a null list, where next would throw NullPointerException.
        return list != null && index < list.size();
    }

    @Override
    public final T next() {
        if (index < list.size()) {
            lastIndex = index;
            return list.get_Item(index++);
        } else {
            throw new InvalidOperationException();
        }
    }

    @Override
    public final boolean hasPrevious() {
        return index > 0;
    }

    @Override
    public final T previous() {
        if (index > 0) {
            lastIndex = index - 1;
            return list.get_Item(--index);
        } else {
            throw new InvalidOperationException();
        }
    }

    @Override
    public final int nextIndex() {
        return index;
    }

    @Override
    public final int previousIndex() {
        return index - 1;
    }
}
