/*
 * An always-empty enumerable that is its own enumerator: hasNext is always false, next throws
 * NoSuchElementException, and reset and dispose do nothing.
 */
package com.belvovio.editor.internal.raster.enumerators;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;

import java.util.NoSuchElementException;

public class EmptyEnumerator<T> implements IGenericEnumerable<T>, IGenericEnumerator<T> {
    @Override
    public final T next() {
        throw new NoSuchElementException("Cannot get current value from empty iterator.");
    }

    @Override
    public final IGenericEnumerator<T> iterator() {
        return this;
    }

    /**
     * Always false, so a loop over this ends before it ever calls next.
     */
    @Override
    public final boolean hasNext() {
        return false;
    }

    @Override
    public final void reset() {
        //do nothing
    }

    @Override
    public final void dispose() {
        //do nothing
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
