package com.belvovio.editor.internal.c.a.pd.internal.exceptions.base;

/**
 * An image could not be read or processed: the base of the codec, argument and processing
 * failures.
 */
public class DecodeException extends EditorCodedException {
    public DecodeException(String message) {
        super(message);
    }

    public DecodeException(String message, Throwable cause) {
        super(message, cause);
    }
}
