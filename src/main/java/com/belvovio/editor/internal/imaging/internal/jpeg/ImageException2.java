/*
 * Message-only imaging exception with an optional cause, both passed straight to the shared
 * Exceptions.Exception base.
 */
package com.belvovio.editor.internal.imaging.internal.jpeg;

public class ImageException2 extends com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception {
    public ImageException2(String message) {
        super(message);
    }

    public ImageException2(String message, Throwable innerException) {
        super(message, innerException);
    }
}
