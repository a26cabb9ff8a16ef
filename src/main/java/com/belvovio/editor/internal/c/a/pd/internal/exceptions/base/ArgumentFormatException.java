package com.belvovio.editor.internal.c.a.pd.internal.exceptions.base;

/**
 * Image data or an argument that cannot be read in its expected format; the second constructor
 * also keeps the underlying cause, which callers inspect to decide on a retry.
 */
public class ArgumentFormatException extends RuntimeException {

    public ArgumentFormatException(String message) {
        super(message);
    }

    public ArgumentFormatException(String message, Throwable cause) {
        super(message, cause);
    }
}
