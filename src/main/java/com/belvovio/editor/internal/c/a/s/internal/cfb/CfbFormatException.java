/*
 * Signals malformed compound file structure, such as a broken sector chain, with an optional
 * message.
 */
package com.belvovio.editor.internal.c.a.s.internal.cfb;

/**
 * Compound File Binary Format exception.
 */
public class CfbFormatException extends com.belvovio.editor.internal.c.a.s.exceptions.Exception {

    public CfbFormatException() {
    }

    public CfbFormatException(String message) {
        super(message);
    }
}
