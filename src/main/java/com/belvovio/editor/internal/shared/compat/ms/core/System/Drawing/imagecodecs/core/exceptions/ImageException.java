/*
 * Base of ImageCreateException, ImageLoadException and ImageSaveException; it carries a message
 * and an optional cause given as the framework's Exception type or as any Throwable.
 */
package com.belvovio.editor.internal.shared.compat.ms.core.System.Drawing.imagecodecs.core.exceptions;

public class ImageException extends com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception {
    public ImageException(String message) {
        super(message);
    }

    public ImageException(String message, com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception exception) {
        super(message, exception);
    }

    public ImageException(String message, Throwable innerException) {
        super(message, innerException);
    }
}
