package com.belvovio.editor;

import com.belvovio.editor.exception.BelvoVioException;
import com.belvovio.editor.utils.common.Public;

/**
 * Thrown when a document, or a message in it, is encrypted and so cannot be edited.
 */
public class EncryptedException extends BelvoVioException {
    /**
     * Constructs new exception displaying given message
     *
     * @param message
     *            The message to display
     */
    @Public
    public EncryptedException(String message) {
        super(message);
    }
}
