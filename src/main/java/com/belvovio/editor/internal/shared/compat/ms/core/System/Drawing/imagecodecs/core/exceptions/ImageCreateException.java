/*
 * An ImageException subtype that adds no behaviour, built from a message and, optionally, a
 * framework Exception as the inner cause.
 */
package com.belvovio.editor.internal.shared.compat.ms.core.System.Drawing.imagecodecs.core.exceptions;

public class ImageCreateException extends ImageException {
    public ImageCreateException(String message) {
        super(message);
    }

    public ImageCreateException(String message, com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception innerException) {
        super(message, innerException);
    }
}
