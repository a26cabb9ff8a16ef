/*
 * Chains a list of enumerators into one sequence: current is the enumerator being drained, and
 * when it runs dry hasNext moves on in list order until none remain. The list is held by
 * reference, so positions in the caller's enumerators carry over between uses.
 */
package com.belvovio.editor.internal.c.a.pd.internal.collections2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

public class ConcatIterator<E> implements Enumerator<E> {
    private final GenericList<Enumerator<E>> iterables;
    private Enumerator<E> current;

    public ConcatIterator(GenericList<Enumerator<E>> iterables) {
        this.iterables = iterables;
        // An empty list leaves current null, so hasNext returns false at once.
        this.current = iterables.size() > 0 ? iterables.get_Item(0) : null;
    }


    @Override
    public void dispose() {
        Iterator iterator = iterables.iterator();
        try {
            while (iterator.hasNext()) {
                ((Enumerator) iterator.next()).dispose();
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }


    @Override
    public boolean hasNext() {
        if (current == null) {
            return false;
        }
        if (current.hasNext()) {
            return true;
        }
        // With three enumerators where the second is empty, draining the first finds index 0 and
        // moves to index 1; the recursive call finds that one empty and moves to index 2.
        int indexOf = iterables.indexOf(current);
        indexOf++;
        if (indexOf < iterables.size()) {
            current = iterables.get_Item(indexOf);
        } else {
            current = null;
        }
        return hasNext();
    }


    @Override
    public void reset() {
        Iterator iterator = iterables.iterator();
        try {
            while (iterator.hasNext()) {
                ((Enumerator) iterator.next()).reset();
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }


    @Override
    public E next() {
        // Call this only after hasNext returned true; once every enumerator is drained, current is
        // null.
        return current.next();
    }


    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
