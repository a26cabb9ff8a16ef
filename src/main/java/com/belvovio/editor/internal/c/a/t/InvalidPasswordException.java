/*
 * TasksException subtype whose package-private constructors let only this package create it.
 */
package com.belvovio.editor.internal.c.a.t;

public class InvalidPasswordException extends TasksException {
    InvalidPasswordException() {
        super();
    }

    InvalidPasswordException(String message) {
        super(message);
    }
}
