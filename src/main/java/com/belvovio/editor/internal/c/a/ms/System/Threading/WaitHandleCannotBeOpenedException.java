package com.belvovio.editor.internal.c.a.ms.System.Threading;

import com.belvovio.editor.internal.c.a.n.system.exceptions.ApplicationException;

/**
 * Exception that is thrown when an attempt is made to open a handle that does not exist.
 */
public class WaitHandleCannotBeOpenedException
        extends ApplicationException {
    /**
     * Initializes a new instance of the {@link WaitHandleCannotBeOpenedException}
     * class with default properties.
     */
    public WaitHandleCannotBeOpenedException() {
        // Default message used when the caller gives no description.
        super("No handle of the given name exists.");
    }

    /**
     * Initializes a new instance of the {@link WaitHandleCannotBeOpenedException}
     * class with a specified error message.
     *
     * @param message A message that describes the error.
     */
    public WaitHandleCannotBeOpenedException(String message) {
        super(message);
    }

    /**
     * Initializes a new instance of the {@link WaitHandleCannotBeOpenedException}
     * class with a specified error message and a reference to the inner
     * exception that is the cause of this exception.
     *
     * @param message        A message that describes the error.
     * @param innerException an exception, to be used as the cause.
     */
    public WaitHandleCannotBeOpenedException(String message, Throwable innerException)
    {
        // The inner exception is passed on as the cause, so the original failure stays attached to
        // this one.
        super(message, innerException);
    }
}
