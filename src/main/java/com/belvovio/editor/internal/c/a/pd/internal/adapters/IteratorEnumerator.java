/*
 * Adapts a java.util.Iterator to the Enumerator interface by forwarding next, hasNext and remove.
 * It cannot restart, so reset always throws.
 */
package com.belvovio.editor.internal.c.a.pd.internal.adapters;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.GarbageCollector;

import java.util.Iterator;

public class IteratorEnumerator<E> implements Enumerator<E> {
    private Iterator<E> iterator;

    public IteratorEnumerator(Iterator<E> iterator) {
        this.iterator = iterator;
    }

    @Override
    public E next() {
        return iterator.next();
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public void reset() {
        throw new UnsupportedOperationException("reset");
    }

    @Override
    public void dispose() {
        // Drops the iterator reference, so dispose must be the last call: a later next, hasNext or
        // remove would reach a null iterator.
        iterator = null;
        GarbageCollector.suppressFinalize(this);
    }

    @Override
    public void remove() {
        iterator.remove();
    }
}
