package com.belvovio.editor.internal.layout4;

/**
 * The exception that is thrown when a document is damaged: its package cannot be opened or its
 * content fails the integrity check.
 */
public class FileCorruptedException extends Exception {

    /**
     * Initializes a new instance of the {@link FileCorruptedException} class, with a specified
     * error message.
     */
    FileCorruptedException(String message) {
        super(message);
    }

    /**
     * Initializes a new instance of the {@link FileCorruptedException} class, with the exception
     * that made the document unreadable as its cause.
     */
    FileCorruptedException(Throwable cause) {
        super(cause);
    }
}
