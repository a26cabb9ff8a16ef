package com.belvovio.editor.internal.c.a.pd.exceptions;

/**
 * Thrown when the data read does not follow its file format.
 */
public class InvalidFileFormatException extends PdfException {
    private static final long serialVersionUID = 1L;

    public InvalidFileFormatException(String message) {
        super(message);
    }
}
