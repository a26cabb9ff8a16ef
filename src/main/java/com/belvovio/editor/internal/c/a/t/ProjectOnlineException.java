/*
 * Exception for project online failures, extending TasksException. Its package-private
 * constructors pass an optional message and cause straight to the superclass.
 */
package com.belvovio.editor.internal.c.a.t;

public class ProjectOnlineException extends TasksException {
    ProjectOnlineException() {
    }

    ProjectOnlineException(String message) {
        super(message);
    }

    ProjectOnlineException(String message, RuntimeException innerException) {
        super(message, innerException);
    }
}
