package com.belvovio.editor.internal.c.a.i.internal.Exceptions;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;

/**
 * The exception that is thrown when there is not enough memory to continue the execution of a program.
 */
@PreservedMember
public class OutOfMemoryException extends java.lang.OutOfMemoryError {
    /**
     * Extends OutOfMemoryError, so catch blocks for Exception or RuntimeException do not catch it.
     */
    private static final long SERIAL_VERSION_UID = 1L;
    private static final String DEFAULT_MESSAGE = "There was not enough memory to continue the execution of the program";

    /**
     * Initializes a new instance of the OutOfMemoryException class.
     */
    public OutOfMemoryException() {
        super(DEFAULT_MESSAGE);
    }

    /**
     * Initializes a new instance of the OutOfMemoryException class with a specified error message.
     *
     * @param message The error message that explains the reason for the exception.
     */
    public OutOfMemoryException(String message) {
        super(message);
    }

    /**
     * Initializes a new instance of the OutOfMemoryException class with a specified error message.
     *
     * @param message The error message that explains the reason for the exception.
     * @param cause   Inner exception.
     */
    public OutOfMemoryException(String message, Throwable cause) {
        // OutOfMemoryError has no message-and-cause constructor, so the cause is attached
        // afterwards; initCause can succeed only once per instance.
        super(message);
        super.initCause(cause);
    }

    /**
     * Gets the Exception instance that caused the current exception.
     *
     * @return Throwable The instance that caused the current exception.
     */
    public Throwable getInnerException() {
        return getCause();
    }
}
