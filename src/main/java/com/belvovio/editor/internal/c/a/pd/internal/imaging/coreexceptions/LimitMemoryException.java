/*
 * OutOfMemoryException subtype that also carries a reduceMemoryFactor. The factor defaults to 1,
 * can be given to two of the constructors, and can be changed later through the setter and read
 * back with the getter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMarker;

@ApiMarker
public class LimitMemoryException extends OutOfMemoryException {
    /**
     * Stays at 1 for the two constructors that take no factor.
     */
    private long reduceMemoryFactor = 1;

    public LimitMemoryException(final String message) {
        super(message);
    }

    public LimitMemoryException(final String message, Throwable innerException) {
        super(message, innerException);
    }

    public LimitMemoryException(final String message, long reduceMemoryFactor) {
        super(message);
        this.reduceMemoryFactor = reduceMemoryFactor;
    }

    /**
     * Unlike the message-only overload, which takes a long, this one takes the factor as an int,
     * which is widened to long when it is assigned.
     */
    public LimitMemoryException(final String message, final Throwable innerWrapper, final int reduceMemoryFactor) {
        super(message, innerWrapper);
        this.reduceMemoryFactor = reduceMemoryFactor;
    }

    public long getReduceMemoryFactor() {
        return reduceMemoryFactor;
    }

    /**
     * The field is mutable after construction, so code that catches the exception can change the
     * factor before passing it on.
     */
    public void setReduceMemoryFactor(long reduceMemoryFactor) {
        this.reduceMemoryFactor = reduceMemoryFactor;
    }
}
