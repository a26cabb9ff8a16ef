/*
 * Division-by-zero error built on this package's ArithmeticException, so it is also a
 * java.lang.ArithmeticException.
 */
package com.belvovio.editor.internal.c.a.t.private_.ms.System;

public class DivideByZeroException extends ArithmeticException {
    public DivideByZeroException() {
        super("Attempted to divide by zero.");
    }
}
