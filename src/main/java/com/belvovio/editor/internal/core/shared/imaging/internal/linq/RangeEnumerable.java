package com.belvovio.editor.internal.core.shared.imaging.internal.linq;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;

/**
 * Represents a range enumerable collection of integer elements.
 */
public class RangeEnumerable implements IGenericEnumerable<Integer>, IGenericEnumerator {

    /**
     * Yields start, start + 1, and so on up to start + count - 1. For start 3 and count 2, that is
     * 3, then 4.
     */
    private final int start;
    private final int count;
    private int current;

    /**
     * Initializes a new instance of the {@link RangeEnumerable} class.
     *
     * @param start the first integer in the sequence
     * @param count the number of sequential integers to generate
     */
    public RangeEnumerable(int start, int count) {
        this.start = start;
        this.count = count;

        this.reset();
    }

    /**
     * Gets the element in the collection at the current position of the enumerator.
     *
     * @return the current element
     */
    public final Integer getCurrent() {
        return this.current;
    }

    /**
     * Advances the enumerator to the next element of the collection.
     *
     * @return true if the enumerator was successfully advanced to the next element; false if the enumerator has passed
     * the end of the collection
     */
    @Override
    public final boolean hasNext() {
        // hasNext() itself advances current, so each call moves one step and calling it twice
        // skips a value. With count 0 or less, this returns false at once, because current starts
        // at start - 1.
        if (this.current >= (this.start + this.count) - 1) {
            return false;
        }

        this.current++;
        return true;
    }

    /**
     * Sets the enumerator to its initial position, which is before the first element in the collection.
     */
    @Override
    public final void reset() {
        // One below start, so the first hasNext() lands on start.
        this.current = this.start - 1;
    }

    /**
     * Gets the enumerator for the collection.
     *
     * @return the enumerator for the collection
     */
    @Override
    public final IGenericEnumerator<Integer> iterator() {
        return this;
    }

    /**
     * Releases all resources used by the enumerator.
     */
    @Override
    public final void dispose() {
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

    /**
     * Gets the element in the collection at the current position of the enumerator.
     *
     * @return the current element
     */
    @Override
    public Object next() {
        // Returns current without advancing. Before the first hasNext(), it is start - 1.
        return getCurrent();
    }
}
