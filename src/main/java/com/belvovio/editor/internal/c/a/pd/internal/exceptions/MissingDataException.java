package com.belvovio.editor.internal.c.a.pd.internal.exceptions;

/**
 * The data a decoder needs for a page has not been loaded.
 */
public class MissingDataException extends EditorDataException {
    public MissingDataException(String message) {
        super(message);
    }
}
