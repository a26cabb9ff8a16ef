package com.belvovio.editor.internal.c.a.w.net.System.Data;

/**
 * Thrown when a change to the rows would break a constraint of the table (a duplicate primary
 * key).
 */
public class ConstraintException extends RuntimeException {
    public ConstraintException(String message) {
        super(message);
    }
}
