/*
 * Keeps OutlineValue items in an IGenericList and exposes them through CollectionBase's index,
 * iterate, remove and sort operations. The list is either created empty or is the one passed to
 * the constructor. findByValueId finds an item by id with a linear scan.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.shaded.project.model.private_.util.TypeResolver;

import java.util.Comparator;
import java.util.Iterator;

public class OutlineValueCollection extends CollectionBase {
    private final IGenericList<OutlineValue> values;

    OutlineValueCollection() {
        values = new List<OutlineValue>();
    }

    OutlineValueCollection(IGenericList<OutlineValue> iOutlineValueList) {
        // Stores the given list itself, so additions and removals made here also show in the
        // caller's list.
        values = iOutlineValueList;
    }

    public final boolean add(OutlineValue enterpriseFieldValue) {
        values.addItem(enterpriseFieldValue);
        return true;
    }

    /**
     * Returns the first item whose id matches, or null when none does. The finally block disposes
     * the iterator if it implements Disposable, even after an early return.
     */
    final OutlineValue findByValueId(int valueId) {
        Iterator it = values.iterator();
        try {
            while (it.hasNext()) {
                OutlineValue v = (OutlineValue) it.next();
                if (v.getValueId() == valueId)
                    return v;

            }
        } finally {
            if (TypeResolver.isInstanceOf(it, Disposable.class))
                ((Disposable) it).dispose();
        }
        return null;
    }

    @Override
    public final OutlineValue get(int index) {
        return values.getItemAt(index);
    }

    final OutlineValue getItem(int index) {
        return get(index);
    }

    @Override
    public Iterator<OutlineValue> iterator() {
        return values.iterator();
    }

    @Override
    public final OutlineValue remove(int index) {
        // Reads the item before removing it so that it can be returned.
        OutlineValue result = values.getItemAt(index);
        values.removeAt(index);
        return result;
    }

    @Override
    public final int size() {
        return values.size();
    }

    IGenericList<OutlineValue> copyValues() {
        // Returns a new List built from the current items rather than the backing list.
        return new List<OutlineValue>(values);
    }

    @Override
    public void sort(Comparator comparator) {
        super.sort(comparator);
    }

    @Override
    Object itemAt(int i) {
        return getItem(i);
    }

    @Override
    public boolean add(Object enterpriseFieldValue) {
        // The cast picks the typed overload at compile time, so this call does not recurse. An
        // argument that is not an OutlineValue throws ClassCastException.
        return add((OutlineValue) enterpriseFieldValue);
    }
}
