package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.errors;

import com.belvovio.editor.internal.c.a.n.system.exceptions.ApplicationException;

/**
 * Thrown when an ICC profile holds a tag of an unexpected type or an invalid header value.
 */
public class InvalidTagTypeException extends ApplicationException {
    public InvalidTagTypeException() {
    }

    public InvalidTagTypeException(String message) {
        super(message);
    }
}
