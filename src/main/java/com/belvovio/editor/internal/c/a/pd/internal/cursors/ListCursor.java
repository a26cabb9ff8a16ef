/*
 * Walks an indexed list with a cursor. hasNext moves the index forward and reports whether an
 * element is there, and next then reads the element at the index without moving. The index starts
 * at -1, before the first element. peekAt reads relative to the index without moving it, and
 * saveMark and restoreMark store a position and return to it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cursors;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class ListCursor<T> implements Enumerator<T> {

    private final IGenericList<T> list;
    private Class<T> elementType;
    private int index;
    /**
     * Starts at 0, so restoreMark before any saveMark moves the cursor to the first element rather
     * than back to -1.
     */
    private int mark;

    public ListCursor(Class<T> elementType, IGenericList<T> list) {
        this.elementType = elementType;
        this.list = list;
        this.index = -1;
    }

    // advances the cursor; next() then returns the element at the cursor
    @Override
    public final boolean hasNext() {
        if (index < list.size() - 1) {
            ++index;
            return true;
        }
        return false;
    }

    public final boolean movePrevious() {
        // Refuses at index 0, so it never returns to -1; from index 1 it moves to 0.
        if (index <= 0) {
            return false;
        } else {
            --index;
            return true;
        }
    }

    public final T peekNext() {
        return peekAt(1);
    }

    public final T peekAt(int delta) {
        final int pos = index + delta;
        // A position outside the list yields the element type's default instead of throwing. For
        // example, at the last index, peekAt(1) gives that default.
        if (pos >= 0 && pos <= list.size() - 1) {
            return list.get_Item(pos);
        }
        return (T) TypeHelper.createDefault(elementType);
    }

    public final void saveMark() {
        mark = index;
    }

    public final void restoreMark() {
        index = mark;
    }

    @Override
    public final void reset() {
        index = -1;
    }

    @Override
    public void remove()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public final T next() {
        return list.get_Item(index);
    }

    @Override
    public final void dispose() {
    }
}
