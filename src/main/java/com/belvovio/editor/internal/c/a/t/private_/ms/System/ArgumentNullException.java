/*
 * Argument error for a null value, with a fixed default message.
 */
package com.belvovio.editor.internal.c.a.t.private_.ms.System;

public class ArgumentNullException extends ArgumentException {
    private static final long serialVersionUID = 5987983183809659938L;

    public ArgumentNullException() {
        super("Value cannot be null.");
    }

    public ArgumentNullException(String paramName) {
        super("Value cannot be null.", paramName);
    }

    /**
     * Takes paramName first and message second, the reverse of ArgumentException's two-string
     * constructor, so the super call swaps them back.
     */
    public ArgumentNullException(String paramName, String message) {
        super(message, paramName);
    }
}
