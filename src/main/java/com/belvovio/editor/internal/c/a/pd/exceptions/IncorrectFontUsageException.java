package com.belvovio.editor.internal.c.a.pd.exceptions;

/**
 * Thrown when a font or its CMap is used in a way it does not support.
 */
public class IncorrectFontUsageException extends PdfException {
    private static final long serialVersionUID = 1L;

    public IncorrectFontUsageException(String message) {
        super(message);
    }
}
