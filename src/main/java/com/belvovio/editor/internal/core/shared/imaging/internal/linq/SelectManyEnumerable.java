package com.belvovio.editor.internal.core.shared.imaging.internal.linq;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.IndexOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions.Func1;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;

/**
 * Represents an enumerable collection where every element is composed of many elements of a
 * selected type.
 *
 * @param <TSource> the element type of the source collection
 * @param <TResult> the element type of the output collection
 */
public class SelectManyEnumerable<TSource, TResult>
        implements IGenericEnumerable<TResult>, IGenericEnumerator<TResult> {

    private final Func1<TSource, IGenericEnumerable<TResult>> selector;
    private final IGenericEnumerator<TSource> source;
    /**
     * Enumerator of the inner sequence being walked. Null means none is open, and the next
     * hasNext() must pull a new source element.
     */
    private IGenericEnumerator<TResult> current;

    /**
     * Initializes a new instance of the {@link SelectManyEnumerable} class.
     *
     * @param source   the source enumerable collection
     * @param selector the function used for element selection
     */
    public SelectManyEnumerable(IGenericEnumerable<TSource> source,
                                Func1<TSource, IGenericEnumerable<TResult>> selector) {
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
        // Throws until hasNext() has opened an inner enumerator and returned true.
        if (this.current == null) {
            throw new IndexOutOfRangeException("current enumerator is out of range.");
        }

        return this.current.next();
    }

    /**
     * Advances the enumerator to the next element of the collection.
     *
     * @return true if the enumerator was successfully advanced to the next element; false if the enumerator has passed
     * the end of the collection
     */
    @Override
    public final boolean hasNext() {
        if (this.current == null) {
            if (!this.source.hasNext()) {
                return false;
            } else {
                this.current = this.selector.invoke(this.source.next()).iterator();
            }
        }

        if (this.current.hasNext()) {
            return true;
        }

        // The exhausted inner enumerator is disposed and cleared before moving on, so at most one
        // is open at a time.
        this.current.dispose();
        this.current = null;
        // Recurses to try the next source element. Each empty inner sequence in a row adds one
        // call level, and the walk ends only when the source is exhausted.
        return this.hasNext();
    }

    /**
     * Sets the enumerator to its initial position, which is before the first element in the collection.
     */
    @Override
    public final void reset() {
        this.source.reset();
        // Dropping the open inner enumerator makes the next hasNext() start again from the first
        // source element.
        if (this.current != null) {
            this.current.dispose();
            this.current = null;
        }
    }

    /**
     * Gets the enumerator for the collection.
     *
     * @return the enumerator for the collection
     */
    @Override
    public final IGenericEnumerator<TResult> iterator() {
        return this;
    }

    /**
     * Releases all resources used by the enumerator.
     */
    @Override
    public final void dispose() {
        this.source.dispose();
        if (this.current != null) {
            this.current.dispose();
        }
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
