package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values;

/**
 * Raised by the style sheet parser for a value it cannot read; the statement holding it is
 * dropped.
 */
public class InvalidValueException extends ParserException {
    public InvalidValueException(String message) {
        super(message);
    }
}
