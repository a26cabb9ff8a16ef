/*
 * Bidirectional cursor over a GenericList in the style of ListIterator. index is the position of
 * the element next() would return, and lastIndex records the element most recently returned by
 * next() or previous().
 */
package com.belvovio.editor.internal.c.a.pd.internal.buffer;

import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;

import java.util.Iterator;

public class ListCursor<T> implements Iterator<T>, Enumerator<T> {

    private com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<T> list;
    private int index = 0;
    private int lastIndex = -1;

    public ListCursor(com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<T> list) {
        this.list = list;
    }

    /**
     * The starting index is not checked; hasNext is false when it is at or past the end.
     */
    public ListCursor(com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<T> list, int index) {
        this.list = list;
        this.index = index;
    }

    @Override
    public void remove() {
        if (index > 0) {
            list.removeAt(lastIndex);
            lastIndex = -1;
            index--;
        } else {
            throw new InvalidOperationException2();
        }
    }

    @Override
    public void set(T e) {
        list.set_Item(index - 1, e);
    }

    @Override
    public void add(T e) {
        // Inserts at the cursor and moves past the new element. On [a, b] with index 1, add(x)
        // gives [a, x, b], and next() then returns b.
        list.insertItem(index++, e);
    }

    @Override
    public boolean hasNext() {
        return (list != null && index < list.size());
    }

    @Override
    public T next() {
        if (index < list.size()) {
            lastIndex = index;
            // Post-increment: returning item i leaves index at i + 1, so previous() would return
            // the same item again.
            return list.get_Item(index++);
        } else {
            throw new InvalidOperationException2();
        }
    }

    @Override
    public boolean hasPrevious() {
        return index > 0;
    }

    @Override
    public T previous() {
        if (index > 0) {
            lastIndex = index - 1;
            return list.get_Item(--index);
        } else {
            throw new InvalidOperationException2();
        }
    }

    @Override
    public int nextIndex() {
        return index;
    }

    @Override
    public int previousIndex() {
        return index - 1;
    }

}
