/*
 * Signals DNG-specific failures, with an optional inner exception that keeps the underlying cause.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.dng;

public class DngException extends com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception {
    public DngException(String message) {
        super(message);
    }

    public DngException(String message, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception innerException) {
        super(message, innerException);
    }
}
