package com.belvovio.editor.internal.c.a.pd.internal.errors3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception;

/**
 * Exception during processing.
 */
public final class ProcessingException extends Exception {

    /**
     * Initializes a new instance of the {@link ProcessingException} class.
     */
    public ProcessingException(String message) {
        // The message is passed unchanged to the base exception.
        super(message);
    }
}
