/*
 * Exception for CSS failures, with an optional cause; CssValueParser wraps LexerException in it,
 * and CssStyleBuilder logs unknown names with it.
 */
package com.belvovio.editor.internal.css.lexicalunits;

public class CssException extends com.belvovio.editor.internal.c.a.s.exceptions.Exception {

    public CssException(String message) {
        super(message);
    }

    public CssException(String message, Throwable innerException) {
        super(message, innerException);
    }
}
