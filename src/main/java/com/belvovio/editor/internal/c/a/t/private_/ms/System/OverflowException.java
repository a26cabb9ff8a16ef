/*
 * Overflow error built on this package's ArithmeticException, with a default or supplied message.
 */
package com.belvovio.editor.internal.c.a.t.private_.ms.System;

public class OverflowException extends ArithmeticException {

    public OverflowException() {
        super("Arithmetic operation resulted in an overflow.");
    }

    public OverflowException(String message) {
        super(message);
    }

}
