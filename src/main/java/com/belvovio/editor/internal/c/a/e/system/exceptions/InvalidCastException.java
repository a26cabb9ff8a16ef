package com.belvovio.editor.internal.c.a.e.system.exceptions;

/**
 * Corresponds to System.InvalidCastException
 *
 */
public class InvalidCastException extends ClassCastException {


    public InvalidCastException() {
        super("Specified cast is not valid.");
    }
    
    public InvalidCastException(String message) {
        super(message);
    }
    
    public InvalidCastException(String message, Throwable inner) {
        // ClassCastException takes no cause in its constructor, so the inner exception is attached
        // with initCause and read back by getInnerException.
        super(message);
        super.initCause(inner);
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
