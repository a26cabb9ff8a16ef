package com.belvovio.editor.internal.c.a.pd.internal.exceptions;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;

/**
 * Thrown when an image size (width or height) is not valid.
 */
public class InvalidSizeException extends ArgumentException {
    public InvalidSizeException(String message) {
        super(message);
    }
}
