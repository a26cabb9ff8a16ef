/*
 * Overflow exception extending this package's ArithmeticException, so catch clauses for it or for
 * java.lang.ArithmeticException also receive it. The constructors pick the message and optional
 * cause.
 */
package com.belvovio.editor.internal.c.a.e.system.exceptions;

/**
 * Corresponds to System.OverflowException
 *
 */
public class OverflowException extends ArithmeticException {

    public OverflowException() {
        super("Arithmetic operation resulted in an overflow.");
    }

    public OverflowException(String message) {
        super(message);
    }
    
    public OverflowException (String message, Throwable inner) {
        super(message, inner);
    }

}
