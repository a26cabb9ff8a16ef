package com.belvovio.editor.internal.c.a.pd.exceptions;

/**
 * Thrown when a CMap is used in a way it does not support, such as adding mappings to an identity
 * CMap.
 */
public class IncorrectCMapUsageException extends PdfException {
    private static final long serialVersionUID = 1L;

    public IncorrectCMapUsageException(String message) {
        super(message);
    }
}
