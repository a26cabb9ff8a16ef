package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.enumerators2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterator2;

/**
 * Provides enumeration through range.
 */
public class RangeEnumerator implements Iterator2, Iterable<Integer> {
    /**
     * Start range value.
     */
    private final int start;

    /**
     * Current enumerations position.
     */
    private int current;

    /**
     * Length of enumeration range.
     */
    private final int count;

    /**
     * Initializes a new instance of the {@link RangeEnumerator} class with range definition.
     * 
     * @param start
     *            Start of the range.
     * @param count
     *            Count of values in range.
     */
    public RangeEnumerator(int start, int count) {
        this.start = start;
        this.count = count;
        reset();
    }

    /**
     * Gets the current element in the collection.
     */
    public final Integer getCurrent() {
        return this.current;
    }

    /**
     * Advances the enumerator to the next element of the collection.
     * 
     * @return True, if enumerator was successfully advanced, False if enumerator have passed the end of the
     *         collection.
     */
    @Override
    public final boolean hasNext() {
        if (current < this.start + this.count - 1) {
            this.current++;
            return true;
        }
        return false;
    }

    /**
     * Sets the enumerator to its initial position, which is before the first element in the collection.
     */
    @Override
    public final void reset() {
        this.current = this.start - 1;
    }

    @Override
    public final Iterator2<Integer> iterator() {
        return this;
    }

    /**
     * Performs application-defined tasks associated with freeing,
     * releasing, or resetting unmanaged resources.
     */
    @Override
    public final void dispose() {
    }

    @Override
    public void remove()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object next()
    {
        return getCurrent();
    }
}
