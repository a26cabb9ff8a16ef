package com.belvovio.editor.internal.core.shared.imaging.internal.linq;

import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions.Func1;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;

/**
 * Filters an enumerable collection based on the provided predicate function.
 *
 * @param <T> The type of elements in the collection
 */
public class WhereEnumerable<T> implements IGenericEnumerable<T>, IGenericEnumerator<T> {

    /**
     * The source enumerator is taken once, here in the constructor. This object therefore walks a
     * single pass, and reset() is the only way to start over.
     */
    private final Func1<T, Boolean> predicate;
    private final IGenericEnumerator<T> source;

    /**
     * Initializes a new instance of the {@link WhereEnumerable} class.
     *
     * @param source    the source enumerable collection
     * @param predicate the function that determines which elements to include in the output
     */
    public WhereEnumerable(IGenericEnumerable<T> source, Func1<T, Boolean> predicate) {
        this.predicate = predicate;
        this.source = source.iterator();
    }

    /**
     * Gets the current element of the collection.
     *
     * @return the current element
     */
    @Override
    public final T next() {
        return source.next();
    }

    /**
     * Advances the enumerator to the next element of the collection that satisfies the predicate.
     *
     * @return true if the enumerator was successfully advanced to the next matching element; otherwise, false
     */
    @Override
    public final boolean hasNext() {
        // Each call pulls source elements until the predicate returns true or the source ends.
        // Every element tested here has been consumed from the source, whether or not it matched.
        while (this.source.hasNext()) {
            if (this.predicate.invoke(this.source.next())) {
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

    /**
     * Gets the enumerator for the collection.
     *
     * @return the enumerator for the collection
     */
    @Override
    public final IGenericEnumerator<T> iterator() {
        // Returns itself, so every caller of iterator() shares the same position instead of
        // getting an independent walk.
        return this;
    }

    /**
     * Releases all resources used by the enumerator.
     */
    @Override
    public final void dispose() {
        this.source.dispose();
    }

    /**
     * The UnsupportedOperationException will be thrown even while calling the method.
     *
     * @throws UnsupportedOperationException
     */
    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
