package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.c.a.n.system.exceptions.ApplicationException;

/**
 * The exception thrown when a project operation fails; base of the project engine's own exceptions.
 */
public class TasksException extends ApplicationException {
    public TasksException() {
        super();
    }

    public TasksException(String message) {
        super(message);
    }

    public TasksException(String message, Throwable innerException) {
        super(message, innerException);
    }
}
