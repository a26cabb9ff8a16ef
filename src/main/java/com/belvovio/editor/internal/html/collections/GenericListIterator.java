/*
 * Walks an IGenericList backwards, from the last item to the first: hasNext steps the index down,
 * and next reads the item at that index.
 */
package com.belvovio.editor.internal.html.collections;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

public class GenericListIterator<T> implements Enumerator<T> {

    private IGenericList<T> list;
    private int index;

    public GenericListIterator(IGenericList<T> list) {
        this.list = list;
        // Starts one past the end. For size 3, hasNext yields indexes 2, 1 and 0, then returns
        // false. The size is read only here and in reset, so items added later beyond it are not
        // visited.
        index = list.size();
    }

    @Override
    public void dispose() {
        list = null;
    }

    @Override
    public boolean hasNext() {
        if (index > 0) {
            index--;
            return true;
        }
        return false;
    }

    @Override
    public void reset() {
        index = list.size();
    }

    @Override
    public T next() {
        return list.get_Item(index);
    }

    public int getIndex() {
        return index;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
