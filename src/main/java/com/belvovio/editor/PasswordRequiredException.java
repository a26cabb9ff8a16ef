package com.belvovio.editor;

import com.belvovio.editor.exception.BelvoVioException;
import com.belvovio.editor.utils.common.Public;

/**
 * Thrown when attempt to perform operation with encrypted document while password not specified.
 */
public class PasswordRequiredException extends BelvoVioException {
    /**
     * Constructs new exception displaying given message
     *
     * @param message
     *            The message to display
     */
    @Public
    public PasswordRequiredException(String message) {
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
    public PasswordRequiredException(String message, Throwable inner) {
        super(message, inner);
    }
}
