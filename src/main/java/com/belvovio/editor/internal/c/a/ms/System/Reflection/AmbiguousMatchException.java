package com.belvovio.editor.internal.c.a.ms.System.Reflection;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;

/**
 * Extends SystemException, so handlers for that base type also catch this one. Use the message
 * overloads when the fixed default text is not specific enough.
 */
public class AmbiguousMatchException extends SystemException {

    /**
     * Initializes a new instance of the AmbiguousMatchException class with default properties.
     */
    public AmbiguousMatchException() {
        // Fixed default text, used when the caller supplies no message.
        super("Ambiguous match found.");
    }

    /**
     * Initializes a new instance of the AmbiguousMatchException  class with a specified error message.
     *
     * @param message The error message string.
     */
    public AmbiguousMatchException(String message) {
        super(message);
    }

    /**
     * Initializes a new instance of the AmbiguousMatchException  class with a specified error message and a reference to
     * the inner exception that is the cause of this exception.
     *
     * @param message           The error message string.
     * @param innerException The inner exception reference.
     */
    public AmbiguousMatchException(String message, Throwable innerException) {
        super(message, innerException);
    }
}
