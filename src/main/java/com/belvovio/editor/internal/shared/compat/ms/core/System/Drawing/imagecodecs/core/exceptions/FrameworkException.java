/*
 * Base exception, thrown for example when FloydSteinbergDithering cannot allocate its buffer; it
 * takes a message and an optional cause given as the framework's Exception type or as any
 * Throwable.
 */
package com.belvovio.editor.internal.shared.compat.ms.core.System.Drawing.imagecodecs.core.exceptions;

public class FrameworkException extends com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception {
    public FrameworkException(String message) {
        super(message);
    }

    public FrameworkException(String message, com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception innerException) {
        super(message, innerException);
    }

    public FrameworkException(String message, Throwable innerException) {
        super(message, innerException);
    }
}
