/*
 * Null-reference error extending NullPointerException, so it sits outside SystemException.
 */
package com.belvovio.editor.internal.c.a.t.private_.ms.System;

public class NullReferenceException extends NullPointerException {

    public NullReferenceException() {
        super("Object reference not set to an instance of an object.");
    }

    public NullReferenceException(String message) {
        super(message);
    }

    public NullReferenceException(String message, Throwable cause) {
        super(message);
        // NullPointerException has no message-and-cause constructor, so the cause is attached
        // afterwards; initCause succeeds because no cause has been set yet.
        super.initCause(cause);
    }

}
