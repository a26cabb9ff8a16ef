package com.belvovio.editor.internal.c.a.pd.internal.css6;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;

/**
 * Thrown by StreamBuffer when a position outside the data read so far is asked for.
 */
public class BufferException extends Exception {
    public BufferException(String message) {
        super(message);
    }
}
