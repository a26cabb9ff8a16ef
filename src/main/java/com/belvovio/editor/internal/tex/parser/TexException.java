package com.belvovio.editor.internal.tex.parser;

/**
 * Represents the TeX exception class.
 */
public class TexException extends RuntimeException {

    /**
     * Unchecked, so the parse methods can throw it without declaring it.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Initializes a new instance of the TexException class.
     */
    public TexException() {
    }

    /**
     * Initializes a new instance of the TexException class.
     *
     * @param message The message.
     * @param cause The inner exception.
     */
    public TexException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Initializes a new instance of the TexException class.
     *
     * @param message The message.
     */
    public TexException(String message) {
        super(message);
    }

    /**
     * Initializes a new instance of the TexException class.
     *
     * @param cause
     */
    public TexException(Throwable cause) {
        // Without a message, the message comes from cause.toString(), or is null when cause is
        // null.
        super(cause);
    }
}
