package com.belvovio.editor.internal.c.a.n.system.exceptions.Reflection;

import com.belvovio.editor.internal.c.a.n.system.exceptions.ApplicationException;

/**
 * The exception that is thrown by methods invoked through reflection.
 * 
 */
public class TargetInvocationException extends ApplicationException {
    /**
     * Initializes a new instance of the <see cref="TargetInvocationException"/> class.
     */
    public TargetInvocationException() {
        // Same text as the cause-only constructor, so the message alone does not show whether a
        // cause is attached; check getCause.
        super("Exception has been thrown by the target of an invocation.");
    }

    /**
     * Initializes a new instance of the <see cref="TargetInvocationException"/> class with a specified message that describes the error.
     * 
     * @param message A string that describes the error.
     */
    public TargetInvocationException(String message) {
        super(message);
    }

    /**
     * Initializes a new instance of the <see cref="TargetInvocationException"/> class with a reference to the <see cref="Exception"/> that is the cause
     * of this exception.
     * 
     * @param innerException The exception that is the cause of the current exception, or a null reference (Nothing in Visual Basic) if no inner exception
     *            is specified.
     */
    public TargetInvocationException(Throwable innerException) {
        // The message is not taken from innerException, so the underlying error is reached only
        // through getCause.
        super("Exception has been thrown by the target of an invocation.", innerException);
    }

    /**
     * Initializes a new instance of the <see cref="TargetInvocationException"/> class with a specified message and a reference to the inner exception that
     * is the cause of this exception.
     * 
     * @param message The error message that explains the reason for the exception.
     * @param innerException The exception that is the cause of the current exception, or a null reference (Nothing in Visual Basic) if no inner exception
     *            is specified.
     */
    public TargetInvocationException(String message, Throwable innerException) {
        super(message, innerException);
    }
}
