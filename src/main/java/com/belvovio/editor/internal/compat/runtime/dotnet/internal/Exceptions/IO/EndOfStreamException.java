package com.belvovio.editor.internal.compat.runtime.dotnet.internal.Exceptions.IO;

/**
 * The exception that is thrown when reading is attempted past the end of a stream.
 */
public class EndOfStreamException extends IOException {

    /**
     * Initializes a new instance of the ({@code EndOfStreamException}) class.
     */
    public EndOfStreamException() {

        // Default text used when no message is given.
        super("Attempted to read past the end of the stream.");
    }

    /**
     * Initializes a new instance of the ({@code EndOfStreamException}) class with a specified error message.
     *
     * @param message The error message string
     */
    public EndOfStreamException(String message) {

        // The message is passed on as given.
        super(message);
    }

    /**
     * Initializes a new instance of the ({@code EndOfStreamException}) class with a specified error message
     * and a reference to the inner exception that is the cause of this exception.
     *
     * @param message The error message string
     * @param cause   The inner exception.
     */
    public EndOfStreamException(String message, Throwable cause) {

        // Keeps the inner exception as the cause.
        super(message, cause);
    }

}
