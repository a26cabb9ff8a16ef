/*
 * Exception on the project's System Exception base, built from a message with or without a cause,
 * both passed directly upward.
 */
package com.belvovio.editor.internal.c.a.cd.internal.coreexceptions.imageformats;

public class SvgImageException extends com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception {
    public SvgImageException(String message) {
        super(message);
    }

    public SvgImageException(String message, Throwable cause) {
        super(message, cause);
    }
}
