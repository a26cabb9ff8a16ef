/*
 * Exception type returned by all of ErrorFactory's factory methods, built from a message alone or
 * from a message and a cause.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values;

public class ParserException extends com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception {
    public ParserException(String message) {
        super(message);
    }

    public ParserException(String message, Throwable cause) {
        super(message, cause);
    }
}
