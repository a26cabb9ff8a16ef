/*
 * Presents a java.util.Iterator as an Enumerator by forwarding next, hasNext and remove. reset
 * throws UnsupportedOperationException because the iterator offers no way to rewind.
 */
package com.belvovio.editor.internal.c.a.pd.internal.collections;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.GC;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;

import java.util.Iterator;

@SuppressWarnings("ALL")
public class IteratorAdapter<E> implements Enumerator<E>
{
    private Iterator<E> inner;

    public IteratorAdapter(Iterator<E> inner)
    {
        this.inner = inner;
    }

    @Override
    public E next()
    {
        return inner.next();
    }

    @Override
    public boolean hasNext()
    {
        return inner.hasNext();
    }

    @Override
    public void reset()
    {
        throw new UnsupportedOperationException("reset");
    }

    @Override
    public void dispose()
    {
        // Dropping the reference means a later next, hasNext or remove throws
        // NullPointerException, so dispose must be the last call.
        inner = null;
        GC.suppressFinalize(this);
    }

    @Override
    public void remove()
    {
        inner.remove();
    }
}
