/*
 * An ImageException subtype that adds no behaviour, built from a message and, optionally, a
 * framework Exception as the cause.
 */
package com.belvovio.editor.internal.shared.compat.ms.core.System.Drawing.imagecodecs.core.exceptions;

public class ImageLoadException extends ImageException {
    public ImageLoadException(String message) {
        super(message);
    }

    public ImageLoadException(String message, com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception exception) {
        super(message, exception);
    }
}
