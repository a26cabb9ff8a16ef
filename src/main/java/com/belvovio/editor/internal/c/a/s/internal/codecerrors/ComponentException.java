package com.belvovio.editor.internal.c.a.s.internal.codecerrors;

/**
 * Thrown when the components of a JPEG frame (their count or sampling factors) are set up in a way
 * the codec does not handle; the cause tells why.
 */
public class ComponentException extends com.belvovio.editor.internal.c.a.s.exceptions.Exception {

    public ComponentException(String message, Throwable cause) {
        super(message, cause);
    }
}
