/*
 * Walks an IGenericList backwards: the index starts at the list size, and hasNext lowers it by one
 * and reports whether an item remains. next reads the item at the current index, so each next must
 * follow a hasNext. reset restores the size, and dispose drops the list reference.
 */
package com.belvovio.editor.internal.c.a.s.internal.enumerators;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

/**
 * Enumerates a list from its last item to its first.
 */
public class GenericListEnumerator<T> implements IGenericEnumerator<T> {
    private IGenericList<T> list;
    private int index;

    public GenericListEnumerator(IGenericList<T> list) {
        this.list = list;
        index = list.size();
    }

    @Override
    public final void dispose() {
        list = null;
    }

    @Override
    public final boolean hasNext() {
        if (index > 0) {
            index--;
            return true;
        }
        return false;
    }

    @Override
    public final void reset() {
        index = list.size();
    }

    @Override
    public final T next() {
        return list.get_Item(index);
    }

    public final int getIndex() {
        return index;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
