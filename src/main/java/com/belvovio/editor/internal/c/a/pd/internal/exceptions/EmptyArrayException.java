package com.belvovio.editor.internal.c.a.pd.internal.exceptions;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;

/**
 * Thrown when an array that must hold elements is null or empty.
 */
public class EmptyArrayException extends ArgumentException {
    public EmptyArrayException(String message) {
        super(message);
    }
}
