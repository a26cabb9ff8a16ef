package com.belvovio.editor.internal.c.a.pd.internal.exceptions;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;

/**
 * Thrown when an image height is not valid.
 */
public class InvalidHeightException extends ArgumentException {
    public InvalidHeightException(String message) {
        super(message);
    }
}
