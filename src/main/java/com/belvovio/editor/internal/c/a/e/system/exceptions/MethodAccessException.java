package com.belvovio.editor.internal.c.a.e.system.exceptions;

/**
 * Corresponds to System.MethodAccessException
 *
 */
public class MethodAccessException extends MemberAccessException {

    /**
     * Derives from MemberAccessException, so handlers of that type also catch it; the no-argument
     * form uses a fixed default message.
     */
    public MethodAccessException() {
        super("Cannot access method.");
    }

    /**
     * Initializes a new instance of the MethodAccessException class with a specified error message. 
     *
     * @param message The error message that explains the reason for the exception. 
     */
    public MethodAccessException(String message) {
        super(message);
    }

    /**
     * Initializes a new instance of the MethodAccessException class with a specified error message and a reference to the inner exception that is the cause of this exception. 
     *
     * @param message The error message that explains the reason for the exception. 
     * @param cause The exception that is the cause of the current exception, or null if no inner exception is specified. 
     */
    public MethodAccessException(String message, Throwable cause) {
        super(message, cause);
    }

}
