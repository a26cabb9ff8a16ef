/*
 * Exception derived directly from the internal Exceptions.Exception base, not from
 * FrameworkException or ImageException, with one constructor taking a message and one taking a
 * message plus a cause.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions;

public class IndexOutOFRangeException
        extends com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception {
    public IndexOutOFRangeException(String message) {
        super(message);
    }

    public IndexOutOFRangeException(String message, Throwable innerWrapper) {
        super(message, innerWrapper);
    }
}
