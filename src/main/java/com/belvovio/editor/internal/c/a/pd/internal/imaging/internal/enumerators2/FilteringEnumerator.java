package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.enumerators2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.delegates.ColorOps;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterator2;

/**
 * Provides filtered enumeration for source enumerable.
 * 
 * @param <T>
 *            Enumerable items type.
 */
public class FilteringEnumerator<T> implements Iterator2<T>, Iterable<T> {
    /**
     * Predicate for items filtering.
     */
    private final ColorOps.PredicateFunction<T, Boolean> predicate;

    /**
     * Sources enumerator.
     */
    private final Iterator2<T> source;

    /**
     * Initializes a new instance of the {@link FilteringEnumerator} class with filter predicate.
     * 
     * @param source
     *            Source enumerable.
     * @param predicate
     *            Predicate for filtration.
     */
    public FilteringEnumerator(Iterable<T> source, ColorOps.PredicateFunction<T, Boolean> predicate) {
        this.predicate = predicate;
        this.source = source.iterator();
    }

    /**
     * Gets the current element in the collection.
     */
    @Override
    public final T next() {
        return source.next();
    }

    /**
     * Advances the enumerator to the next element of the collection.
     * 
     * @return True, if enumerator was successfully advanced, False if enumerator have passed the end of the
     *         collection.
     */
    @Override
    public final boolean hasNext() {
        while (source.hasNext()) {
            if (predicate.apply(source.next())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the enumerator to its initial position, which is before the first element in the collection.
     */
    @Override
    public final void reset() {
        this.source.reset();
    }

    @Override
    public final Iterator2<T> iterator() {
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
