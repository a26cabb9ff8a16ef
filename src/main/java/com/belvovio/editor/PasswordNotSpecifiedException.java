package com.belvovio.editor;

import com.belvovio.editor.utils.common.Public;

/**
 * Thrown when attempt to perform operation with encrypted document while password not specified.
 */
public class PasswordNotSpecifiedException extends Exception {
    /**
     * Package-private, so only code in com.belvovio.editor can create it without a message; as a
     * checked exception, callers must catch or declare it.
     */
    PasswordNotSpecifiedException() {
    }

    /**
     * Constructs new exception displaying given message
     * 
     * @param message
     *            The message to display
     */
    @Public
    public PasswordNotSpecifiedException(String message) {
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
    public PasswordNotSpecifiedException(String message, Exception inner) {
        super(message, inner);
    }
}
