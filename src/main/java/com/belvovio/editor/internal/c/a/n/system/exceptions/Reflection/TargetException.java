package com.belvovio.editor.internal.c.a.n.system.exceptions.Reflection;

import com.belvovio.editor.internal.c.a.n.system.exceptions.ApplicationException;

/**
 * An exception that is thrown when an attempt is made to invoke a non-static member without specifying a target object.
 * 
 */
public class TargetException extends ApplicationException {

    /**
     * Initializes a new instance of the <see cref="TargetException"/> class.
     */
    public TargetException() {
        // Derives from ApplicationException rather than SystemException. The default text is lower
        // case and has no closing period, unlike the other defaults in this package.
        super("attempt to invoke an invalid target");
    }

    /**
     * Initializes a new instance of the <see cref="TargetException"/> class with a specified message describing the error.
     * 
     * @param message A string that indicates the reason the exception occurred.
     */
    public TargetException(String message) {
        super(message);
    }

    /**
     * Initializes a new instance of the <see cref="TargetException"/> class with a specified message describing the error and a reference to the inner
     * exception that is the cause of this exception.
     * 
     * @param message A string that indicates the reason the exception occurred.
     * @param innerException The exception that is the underlying cause of the current exception. If the innerException parameter is not a
     *            null reference ( <code>Nothing</code> in Visual Basic), the current exception is raised in a catch block that handles the inner exception.
     */
    public TargetException(String message, Throwable innerException) {
        // The cause is only attached; the message is not derived from it.
        super(message, innerException);
    }
}
