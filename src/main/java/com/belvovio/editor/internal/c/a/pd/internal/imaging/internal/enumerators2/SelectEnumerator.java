package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.enumerators2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.delegates.ColorOps;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterator2;

/**
 * Provides selection enumeration for source enumerable.
 * 
 * @param <TSource>
 *            Source enumerable items type.
 * @param <TResult>
 *            Result enumeration items type.
 */
public class SelectEnumerator<TSource, TResult> implements Iterator2<TResult>, Iterable<TResult> {
    /**
     * Enumerations projector.
     */
    private final ColorOps.PredicateFunction<TSource, TResult> selector;

    /**
     * Source enumerable enumerator.
     */
    private final Iterator2<TSource> source;

    /**
     * Initializes a new instance of the {@link SelectEnumerator} class with projector function.
     * 
     * @param source
     *            Source enumerable.
     * @param selector
     *            Selecting projection function.
     */
    public SelectEnumerator(Iterable<TSource> source, ColorOps.PredicateFunction<TSource, TResult> selector) {
        this.selector = selector;
        this.source = source.iterator();
    }

    /**
     * Gets the current element in the collection.
     */
    @Override
    public final TResult next() {
        return selector.apply(source.next());
    }

    /**
     * Advances the enumerator to the next element of the collection.
     * 
     * @return True, if enumerator was successfully advanced, False if enumerator have passed the end of the
     *         collection.
     */
    @Override
    public final boolean hasNext() {
        return source.hasNext();
    }

    /**
     * Sets the enumerator to its initial position, which is before the first element in the collection.
     */
    @Override
    public final void reset() {
        this.source.reset();
    }

    @Override
    public final Iterator2<TResult> iterator() {
        return this;
    }

    /**
     * Performs application-defined tasks associated with freeing,
     * releasing, or resetting unmanaged resources.
     */
    @Override
    public final void dispose() {
        source.dispose();
    }

    @Override
    public void remove()
    {
        throw new UnsupportedOperationException();
    }
}
