package com.belvovio.editor.internal.c.a.ms.System.Threading;

import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;

/**
 * The exception that is thrown when a method call is invalid for the current
 * thread's state.
 *
 */
@SerializableAttribute
public class ThreadStateException
        extends SystemException {
    /**
     * Initializes a new instance of the {@link ThreadStateException} class
     * with default properties.
     *
     */
    public ThreadStateException() {
        // Default message used when the caller gives no description.
        super("Thread State Error");
    }

    /**
     * Initializes a new instance of the {@link ThreadStateException} class with
     * a specified error message.
     *
     * @param message A message that describes the error.
     */
    public ThreadStateException(String message) {
        super(message);
    }

    /**
     * Initializes a new instance of the {@link ThreadStateException} class with
     * a specified error message and a reference to the inner exception that is
     * the cause of this exception.
     *
     * @param message          A message that describes the error.
     * @param innerException   an exception, to be used as the cause.
     */
    public ThreadStateException(String message, com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception innerException) {
        // The inner exception is passed on as the cause, so the original failure stays attached to
        // this one.
        super(message, innerException);
    }
}
