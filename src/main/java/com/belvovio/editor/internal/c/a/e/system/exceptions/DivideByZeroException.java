/*
 * Division-by-zero exception extending this package's ArithmeticException, which itself extends
 * java.lang.ArithmeticException, so a catch clause for either type receives it.
 */
package com.belvovio.editor.internal.c.a.e.system.exceptions;

/**
 * Corresponds to System.DivideByZeroException
 *
 */
public class DivideByZeroException extends ArithmeticException {

    public DivideByZeroException() {
        super("Attempted to divide by zero.");
    }
    
    public DivideByZeroException(String message) {
        super(message);
    }
    
    public DivideByZeroException(String message, Throwable cause) {
        super(message,cause);
    }

}
