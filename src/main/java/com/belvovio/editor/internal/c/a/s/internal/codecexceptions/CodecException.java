/*
 * Base exception for codec errors, with or without a message.
 */
package com.belvovio.editor.internal.c.a.s.internal.codecexceptions;

public class CodecException extends com.belvovio.editor.internal.c.a.s.exceptions.Exception {
    public CodecException() {
    }

    public CodecException(String str) {
        super(str);
    }
}
