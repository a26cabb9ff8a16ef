/*
 * Extends java.lang.ArithmeticException directly, so it bypasses SystemException and its error
 * code; within this package the simple name refers to this class.
 */
package com.belvovio.editor.internal.c.a.t.private_.ms.System;

public class ArithmeticException extends java.lang.ArithmeticException {

    public ArithmeticException() {
        super("Overflow or underflow in the arithmetic operation.");
    }

    public ArithmeticException(String message) {
        super(message);
    }

}
