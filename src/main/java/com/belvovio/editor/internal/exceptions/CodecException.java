/*
 * Exception carrying only a message, which is passed unchanged to the base exception type.
 */
package com.belvovio.editor.internal.exceptions;

public class CodecException extends com.belvovio.editor.internal.c.a.s.exceptions.Exception {
    public CodecException(String message) {
        super(message);
    }
}
