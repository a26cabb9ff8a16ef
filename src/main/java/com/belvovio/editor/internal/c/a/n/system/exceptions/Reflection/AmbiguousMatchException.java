package com.belvovio.editor.internal.c.a.n.system.exceptions.Reflection;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;

/**
 * The exception that is thrown when binding to a member results in more than one member matching the binding criteria.
 * 
 */
public class AmbiguousMatchException extends SystemException {

    /**
     * Initializes a new instance of the <see cref="AmbiguousMatchException"/> class.
     */
    public AmbiguousMatchException() {
        // Derives from SystemException, unlike TargetException, TargetInvocationException and
        // TargetParameterCountException in this package, which derive from ApplicationException.
        super("Ambiguous match found.");
    }

    /**
     * Initializes a new instance of the <see cref="AmbiguousMatchException"/> class with a specified message that describes the error.
     * 
     * @param message The message that indicates the reason the exception occurred.
     */
    public AmbiguousMatchException(String message) {
        super(message);
    }

    /**
     * Initializes a new instance of the <see cref="AmbiguousMatchException"/> class with a specified message that describes the error and an inner
     * exception.
     * 
     * @param message The message that indicates the reason why the exception occurred.
     * @param innerException The exception that caused the current exception.
     */
    public AmbiguousMatchException(String message, Throwable innerException) {
        super(message, innerException);
    }
}
