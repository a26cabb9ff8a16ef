package com.belvovio.editor.internal.c.a.pd.internal.exceptions;

/**
 * Descriptor or section data that cannot be read as its format requires; the second constructor
 * also keeps the underlying cause.
 */
public class InvalidDescriptorException extends RuntimeException {

    public InvalidDescriptorException(String message) {
        super(message);
    }

    public InvalidDescriptorException(String message, Throwable cause) {
        super(message, cause);
    }
}
