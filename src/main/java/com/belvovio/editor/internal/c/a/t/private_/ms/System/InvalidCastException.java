/*
 * Cast error extending ClassCastException, so existing ClassCastException handlers catch it; it
 * carries no error code.
 */
package com.belvovio.editor.internal.c.a.t.private_.ms.System;

public class InvalidCastException extends ClassCastException {

    public InvalidCastException() {
        super("Specified cast is not valid.");
    }

    public InvalidCastException(String message) {
        super(message);
    }

}
