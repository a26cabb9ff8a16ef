package com.belvovio.editor.internal.c.a.w.net.System.Data;

/**
 * Thrown when a constraint or relation of a table cannot be set up or followed.
 */
public class InvalidConstraintException extends RuntimeException {
}
