/*
 * Iterator2 and Iterable over no elements: hasNext always returns false, next always throws
 * NoSuchElementException, iterator returns this same instance, and reset and dispose do nothing
 * because there is no state to rewind or release.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster3;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterator2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterable;

import java.util.NoSuchElementException;

public class EmptyIterator<T> implements Iterator2<T>, Iterable<T> {

    @Override
    public final T next() {
        throw new NoSuchElementException("Cannot get current value from empty iterator.");
    }

    @Override
    public final Iterator2<T> iterator() {
        return this;
    }

    @Override
    public final boolean hasNext()
    {
        return false;
    }

    @Override
    public final void reset()
    {
    }

    @Override
    public final void dispose()
    {
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
