/*
 * An ordered list of MatrixElement values wrapping a GenericList. Its removal and lookup return
 * quietly instead of failing on absent values or an empty list. The same underlying iterator is
 * exposed under three types: ElementIterator, Enumerator and plain Iterable.
 */
package com.belvovio.editor.internal.c.a.pd.internal.image;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.ElementIterator;
import com.belvovio.editor.internal.c.a.pd.internal.matrix.MatrixElement;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

import java.util.Iterator;

public class ElementList implements Iterable<MatrixElement> {
    private GenericList<MatrixElement> items = new GenericList<>();

    public MatrixElement getLast() {
        // On an empty list this asks for index -1, which get turns into null rather than an error.
        return get(count() - 1);
    }

    public void add(MatrixElement value) {
        items.addItem(value);
    }

    public void remove(MatrixElement value) {
        // Removing a value that is not present does nothing.
        if (items.containsItem(value)) {
            items.removeItem(value);
        }
    }

    public void removeAt(int index) {
        // An index at or past the end is ignored instead of being passed on.
        if (count() > index) {
        	items.removeAt(index);
        }
    }

    public void clear() {
        items.clear();
    }

    public MatrixElement get(int i) {
        if (count() > 0) {
            return items.get_Item(i);
        }

        return null;
    }

    public ElementIterator legacyIterator() {
        return items.iterator();
    }

    public Enumerator<MatrixElement> typedIterator() {
        return items.iterator();
    }

    public int count() {
        return items.size();
    }

    @Override
    public Iterator iterator() {
        return typedIterator();
    }
}
