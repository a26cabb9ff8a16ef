/*
 * Exception that stores an integer error code alongside the message passed to its superclass.
 */
package com.belvovio.editor.internal.c.a.s.internal.render;

public class RenderException extends com.belvovio.editor.internal.c.a.s.exceptions.Exception {
    private int errorCode;

    public RenderException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

}
