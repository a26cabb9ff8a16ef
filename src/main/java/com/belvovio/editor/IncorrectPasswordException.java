package com.belvovio.editor;

import com.belvovio.editor.exception.BelvoVioException;
import com.belvovio.editor.utils.common.Public;

/**
 * Thrown when the password specified for an encrypted document is incorrect.
 */
public class IncorrectPasswordException extends BelvoVioException {
    /**
     * Constructs new exception displaying given message
     *
     * @param message
     *            The message to display
     */
    @Public
    public IncorrectPasswordException(String message) {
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
    public IncorrectPasswordException(String message, Throwable inner) {
        super(message, inner);
    }
}
