package com.belvovio.editor.internal.c.a.s.internal.errors3;

/**
 * No instance can ever be obtained, since the only constructor always throws.
 */
public class InternalException extends com.belvovio.editor.internal.c.a.s.exceptions.Exception {
    public InternalException(String message) {
        // Constructing this type throws the base exception with the same message.
        throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception(message);
    }
}
