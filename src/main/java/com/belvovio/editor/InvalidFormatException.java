package com.belvovio.editor;

import com.belvovio.editor.exception.BelvoVioException;
import com.belvovio.editor.utils.common.Public;

/**
 * Thrown when the format of a document is not supported or does not match the specified options.
 */
public class InvalidFormatException extends BelvoVioException {
    /**
     * Constructs new exception displaying given message
     *
     * @param message
     *            The message to display
     */
    @Public
    public InvalidFormatException(String message) {
        super(message);
    }

    /**
     * Constructs new exception.
     *
     * @param message
     *            The message to display.
     * @param inner
     *            The inner exception to wrap.
     */
    @Public
    public InvalidFormatException(String message, Throwable inner) {
        super(message, inner);
    }
}
