package com.belvovio.editor.internal.c.a.i.internal.icc.iccexception;

/**
 * Extends RuntimeException directly rather than ApplicationException, so a handler catching
 * ApplicationException does not see it.
 */
public class IccInvalidProfileException extends RuntimeException {

    /**
     * Initializes a new instance of the {@code IccInvalidProfileException} class.
     */
    public IccInvalidProfileException() {
    }

    /**
     * Initializes a new instance of the {@code IccInvalidProfileException} class.
     * @param message The error message.
     */
    public IccInvalidProfileException(String message) {
        super(message);
    }
}
