/*
 * Exception derived directly from the internal Exceptions.Exception base, with constructors for a
 * message alone or a message plus a cause.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions;

public class LinqWrapperException
        extends com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception {
    public LinqWrapperException(final String message) {
        super(message);
    }

    public LinqWrapperException(final String message, final Throwable innerWrapper) {
        super(message, innerWrapper);
    }
}
