package com.belvovio.editor.internal.c.a.pd.exceptions;

/**
 * Thrown when a font of a type that cannot be used for the requested operation is met (e.g. a
 * font descriptor that cannot be built for the font).
 */
public class UnsupportedFontTypeException extends PdfException {
    private static final long serialVersionUID = 1L;

    public UnsupportedFontTypeException(String message) {
        super(message);
    }
}
