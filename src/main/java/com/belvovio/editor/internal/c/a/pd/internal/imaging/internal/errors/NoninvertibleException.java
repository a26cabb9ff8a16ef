package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.errors;

/**
 * Thrown when a linear system has no unique solution (its matrix cannot be inverted).
 */
public class NoninvertibleException extends Exception
{
    public NoninvertibleException()
    {
        super("The matrix is not invertible.");
    }
}
