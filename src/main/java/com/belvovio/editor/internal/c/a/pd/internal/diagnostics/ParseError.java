package com.belvovio.editor.internal.c.a.pd.internal.diagnostics;

/**
 * A parse error met while reading a document; the tree builder reports it to the document as an
 * error event.
 */
public class ParseError extends Exception {
    public ParseError(String message) {
        super(message);
    }
}
