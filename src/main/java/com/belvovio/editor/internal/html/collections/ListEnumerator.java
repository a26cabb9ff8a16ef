package com.belvovio.editor.internal.html.collections;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

/**
 * Runs from the first item to the last (the forward counterpart of GenericListIterator): the index
 * starts at -1, and next advances it. Example: size 3 yields indices 0, 1, 2.
 */
public class ListEnumerator<T> implements Enumerator<T> {

    private IGenericList<T> list;
    private int index;

    public ListEnumerator(IGenericList<T> list) {
        this.list = list;
        index = -1;
    }

    @Override
    public void dispose() {
        // After dispose the list is null, so reset and next cannot be used.
        list = null;
    }

    @Override
    public boolean hasNext() {
        return index + 1 < list.size();
    }

    @Override
    public void reset() {
        index = -1;
    }

    @Override
    public T next() {
        return list.get_Item(++index);
    }
}
