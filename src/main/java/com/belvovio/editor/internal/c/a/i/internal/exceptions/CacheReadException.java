package com.belvovio.editor.internal.c.a.i.internal.exceptions;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;

/**
 * Thrown when pixel data kept in the cache cannot be read back; also the base of
 * InvalidEnumValueException.
 */
public class CacheReadException extends Exception {
    public CacheReadException(String message) {
        super(message);
    }

    public CacheReadException(String message, Exception cause) {
        super(message, cause);
    }
}
