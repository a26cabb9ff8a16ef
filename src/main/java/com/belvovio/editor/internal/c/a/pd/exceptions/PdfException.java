package com.belvovio.editor.internal.c.a.pd.exceptions;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;

/**
 * The base of the PDF engine's errors: unchecked, with a message and an optional cause.
 */
public class PdfException extends Exception {
    private static final long serialVersionUID = 1L;

    public PdfException() {
        super();
    }

    public PdfException(String message) {
        super(message);
    }

    public PdfException(String message, Throwable cause) {
        super(message, cause);
    }
}
