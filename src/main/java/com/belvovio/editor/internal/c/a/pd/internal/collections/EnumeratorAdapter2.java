/*
 * Chains a list of Enumerator instances into one sequence. current starts at the first enumerator;
 * hasNext drains it and then advances through the list; next delegates to whichever enumerator is
 * current. dispose and reset are applied to every enumerator in the list, and removal is not
 * supported.
 */
package com.belvovio.editor.internal.c.a.pd.internal.collections;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.Alias;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

@DocReference(name = "T:System.Collections.EnumeratorsAdapter`1")
public class EnumeratorAdapter2<E> implements Enumerator<E> {

    @ApiField
    @FieldMarker
    @DocReference(name = "F:System.Collections.EnumeratorsAdapter`1._enumerators")
    private final List2<Enumerator<E>> items;
    /**
     * Null once every enumerator in the list has been drained, or from the start when the list is
     * empty.
     */
    @ApiField
    @DocReference(name = "F:System.Collections.EnumeratorsAdapter`1.currentEnumerator")
    private Enumerator<E> current;

    @ApiMember
    @DocReference(name = "M:System.Collections.EnumeratorsAdapter`1.#ctor(List<IEnumerator<E>>)")
    public EnumeratorAdapter2(List2<Enumerator<E>> enumerators) {
        items = enumerators;
        // An empty list leaves current null, so hasNext returns false at once.
        current = (enumerators.size() > 0 ? enumerators.get_Item(0) : null);
    }


    @Override
    @ApiMember
    @DocReference(name = "M:System.Collections.EnumeratorsAdapter`1.Dispose()")
    public final void dispose() {
        Iterator iterator = items.iterator();
        try {
            while (iterator.hasNext()) {
                ((Enumerator) iterator.next()).dispose();
            }
        } finally {
            // Runs even if a child dispose throws, and disposes the list's iterator when it is
            // Disposable; the exception still propagates, and the children after the failing one
            // are not disposed.
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    @Override
    @ApiMember
    @DocReference(name = "M:System.Collections.EnumeratorsAdapter`1.MoveNext()")
    public final boolean hasNext() {
        // next calls current.next() directly, so it relies on hasNext having first placed current
        // on an enumerator that has an item.
        if (current == null) {
            return false;
        }
        if (current.hasNext()) {
            return true;
        } else {
            // The position is found with indexOf, which gives the first list element matching
            // current. Example: with enumerators [a, b, c] and a exhausted, index 1 makes b
            // current; when c is exhausted, index 3 equals the size and current becomes null.
            int index = items.indexOf(current) + 1;
            if (index < items.size()) {
                current = items.get_Item(index);
            } else {
                current = null;
            }
        }
        // The recursive call re-checks the newly chosen enumerator and skips empty ones; its depth
        // is at most the number of enumerators left.
        return hasNext();
    }

    @Override
    @ApiMember
    @DocReference(name = "M:System.Collections.EnumeratorsAdapter`1.Reset()")
    public final void reset() {
        // Resets each child enumerator in list order; as in dispose, the list's iterator is
        // disposed in the finally block.
        Iterator iterator = items.iterator();
        try {
            while (iterator.hasNext()) {
                ((Enumerator) iterator.next()).reset();
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    @Override
    @Alias(name = "Current")
    @ApiOverride
    @ApiMember
    @DocReference(name = "P:System.Collections.EnumeratorsAdapter`1.Current")
    public final E next() {
        // Delegates to the current child; see hasNext for the call that must come first.
        return current.next();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
