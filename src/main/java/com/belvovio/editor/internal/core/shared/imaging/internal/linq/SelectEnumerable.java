package com.belvovio.editor.internal.core.shared.imaging.internal.linq;

import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions.Func1;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;

/**
 * Selects from an enumerable collection based on the provided selector function.
 *
 * @param <TSource> The type of elements in the input collection
 * @param <TResult> The type of elements in the output collection
 */
public class SelectEnumerable<TSource, TResult>
        implements IGenericEnumerable<TResult>, IGenericEnumerator<TResult> {

    private final Func1<TSource, TResult> selector;
    /**
     * Taken once from source.iterator(), so this wrapper shares its position with that enumerator.
     */
    private final IGenericEnumerator<TSource> source;

    /**
     * Initializes a new instance of the {@link SelectEnumerable} class.
     *
     * @param source   the source enumerable collection
     * @param selector the selector to apply to each element in the input
     */
    public SelectEnumerable(IGenericEnumerable<TSource> source, Func1<TSource, TResult> selector) {
        this.selector = selector;
        this.source = source.iterator();
    }

    /**
     * Gets the element in the collection at the current position of the enumerator.
     *
     * @return the current element
     */
    @Override
    public final TResult next() {
        // The selector runs on every call and no result is cached. Each next() advances the source
        // once and invokes the selector once.
        return this.selector.invoke(this.source.next());
    }

    /**
     * Advances the enumerator to the next element of the collection.
     *
     * @return true if the enumerator was successfully advanced to the next element; false if the enumerator has passed
     * the end of the collection
     */
    @Override
    public final boolean hasNext() {
        // There is no filtering. Exactly one result comes out per source element, and the end is
        // whatever the source reports.
        return this.source.hasNext();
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
    public final IGenericEnumerator<TResult> iterator() {
        // Returns itself, so all iterations share one position.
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
