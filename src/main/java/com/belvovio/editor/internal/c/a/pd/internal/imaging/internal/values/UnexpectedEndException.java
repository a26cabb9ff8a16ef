package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values;

/**
 * Raised by the style sheet parser when the input ends inside a statement or a value.
 */
public class UnexpectedEndException extends ParserException {
    public UnexpectedEndException(String message) {
        super(message);
    }
}
