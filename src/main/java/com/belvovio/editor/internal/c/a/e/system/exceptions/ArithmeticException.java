package com.belvovio.editor.internal.c.a.e.system.exceptions;

/**
 * Corresponds to System.ArithmeticException
 *
 */
public class ArithmeticException extends java.lang.ArithmeticException {
    
    public ArithmeticException () {
        super("Overflow or underflow in the arithmetic operation.");
    }
    
    public ArithmeticException (String message) {
        super(message);
    }

    public ArithmeticException(String message, Throwable innerException) {
        // java.lang.ArithmeticException takes no cause in its constructor, so the cause is
        // attached afterwards with initCause; getInnerException returns it.
        super(message);
        super.initCause(innerException);
    }

    
    /**
     * Gets the exception instance that caused the current exception.
     *
     * @return Instance that caused the current exception
     */
    public Throwable getInnerException() {
        return getCause();
    }
}
