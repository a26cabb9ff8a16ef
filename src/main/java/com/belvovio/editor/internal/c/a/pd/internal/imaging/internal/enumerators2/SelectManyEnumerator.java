package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.enumerators2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.IndexOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.delegates.ColorOps;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterator2;

/**
 * Provides nested enumeration for source enumerable of enumerables.
 * 
 * @param <TSource>
 *            Type of source enumerables items.
 * @param <TResult>
 *            Type of results items.
 */
public class SelectManyEnumerator<TSource, TResult> implements Iterator2<TResult>, Iterable<TResult> {
    /**
     * Nested enumerables selector.
     */
    private final ColorOps.PredicateFunction<TSource, Iterable<TResult>> selector;

    /**
     * Source items enumerator.
     */
    private final Iterator2<TSource> source;

    /**
     * Current enumerable enumerator.
     */
    private Iterator2<TResult> innerEnumerator;

    /**
     * Initializes a new instance of the {@link SelectManyEnumerator} class with selector function.
     * 
     * @param source
     *            Source enumerable.
     * @param selector
     *            Nested enumerables selector.
     */
    public SelectManyEnumerator(Iterable<TSource> source, ColorOps.PredicateFunction<TSource, Iterable<TResult>> selector) {
        this.selector = selector;
        this.source = source.iterator();
    }

    /**
     * Gets the current element in the collection.
     * @throws IndexOutOfRangeException if there is no current nested enumerator.
     */
    @Override
    public final TResult next() {
        if (innerEnumerator == null) {
            throw new IndexOutOfRangeException("current enumerator is out of range.");
        }
        return innerEnumerator.next();
    }

    /**
     * Advances the enumerator to the next element of the collection.
     * 
     * @return True, if enumerator was successfully advanced, False if enumerator have passed the end of the
     *         collection.
     */
    @Override
    public final boolean hasNext() {
        if (innerEnumerator == null) {
            if (!source.hasNext()) {
                return false;
            }
            innerEnumerator = selector.apply(source.next()).iterator();
        }

        if (innerEnumerator.hasNext()) {
            return true;
        }
        innerEnumerator.dispose();
        innerEnumerator = null;
        return hasNext();
    }

    /**
     * Sets the enumerator to its initial position, which is before the first element in the collection.
     */
    @Override
    public final void reset() {
        source.reset();
        if (innerEnumerator != null) {
            innerEnumerator.dispose();
            innerEnumerator = null;
        }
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
        if (innerEnumerator != null) {
            innerEnumerator.dispose();
        }
    }

    @Override
    public void remove()
    {
        throw new UnsupportedOperationException();
    }
}
