package com.belvovio.editor.internal.c.a.n.system.exceptions.Reflection;

import com.belvovio.editor.internal.c.a.n.system.exceptions.ApplicationException;

/**
 * The exception that is thrown when the number of parameters for invocation does not match the number expected.
 * 
 */
public class TargetParameterCountException extends ApplicationException {
    /**
     * Initializes a new instance of the <see cref="TargetParameterCountException"/> class.
     */
    public TargetParameterCountException() {
        // Derives from ApplicationException, like TargetException and TargetInvocationException,
        // not from SystemException. Nothing records the expected or actual counts, so put them in
        // the message when they matter.
        super("Number of parameters specified does not match the expected number.");
    }

    /**
     * Initializes a new instance of the <see cref="TargetParameterCountException"/> class with a specified error message.
     * 
     * @param message The error message to display with this exception.
     */
    public TargetParameterCountException(String message) {
        super(message);
    }

    /**
     * Initializes a new instance of the <see cref="TargetParameterCountException"/> class with a specified error message and a reference to the inner
     * exception that is the cause of this exception.
     * 
     * @param message Message shown to user.
     * @param innerException A inner exception.
     */
    public TargetParameterCountException(String message, Throwable innerException) {
        super(message, innerException);
    }
}
