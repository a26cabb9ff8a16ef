package com.belvovio.editor.internal.c.a.e.system.exceptions;

/**
 * Corresponds to System.NullReferenceException
 *
 */
public class NullReferenceException extends NullPointerException {

    public NullReferenceException() {
        super("Object reference not set to an instance of an object.");
    }
    
    public NullReferenceException(String message) {
        super(message);
    }
    
    public NullReferenceException(String message, Throwable inner) {
        // NullPointerException takes no cause in its constructor, so the inner exception is
        // attached with initCause; catch blocks for NullPointerException also catch this.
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
