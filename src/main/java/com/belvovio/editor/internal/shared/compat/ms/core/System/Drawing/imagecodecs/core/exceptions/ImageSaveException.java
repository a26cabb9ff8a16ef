/*
 * An ImageException subtype that adds no behaviour, built from a message and, optionally, a
 * framework Exception as the inner cause.
 */
package com.belvovio.editor.internal.shared.compat.ms.core.System.Drawing.imagecodecs.core.exceptions;

public class ImageSaveException extends ImageException {
    public ImageSaveException(String message) {
        super(message);
    }

    public ImageSaveException(String message, com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception innerException) {
        super(message, innerException);
    }
}
