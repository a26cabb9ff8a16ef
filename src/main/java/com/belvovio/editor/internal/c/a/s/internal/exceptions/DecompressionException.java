package com.belvovio.editor.internal.c.a.s.internal.exceptions;

/**
 * Thrown when compressed data cannot be decoded with the method asked for; callers may retry with
 * another method.
 */
public class DecompressionException extends com.belvovio.editor.internal.c.a.s.exceptions.Exception {
    public DecompressionException(String message) {
        super(message);
    }
}
