package com.belvovio.editor.internal.compat.runtime.dotnet.internal.Exceptions.IO;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;

/**
 * The exception that is thrown when a data stream is in an invalid format.
 */
public class InvalidDataException extends SystemException {

    /**
     * Initializes a new instance of the ({@code InvalidDataException}) class.
     */
    public InvalidDataException() {

        // Default text used when no message is given. This class extends SystemException, not
        // IOException, so a catch for IOException does not catch it.
        super("Found invalid data while decoding");
    }

    /**
     * Initializes a new instance of the ({@code InvalidDataException}) class with
     * a specified error message.
     *
     * @param message The message that describes the error.
     */
    public InvalidDataException(String message) {

        // The message is passed on as given.
        super(message);
    }

    /**
     * Initializes a new instance of the ({@code InvalidDataException}) class with a specified
     * error message and a reference to the inner exception that is the cause of this exception.
     *
     * @param message The error message that explains the reason for the exception.
     * @param cause   The exception that is the cause of the current exception. If the {@code cause}
     *                parameter is not a null reference, the current exception is raised in a
     *                catch block that handles the inner exception
     */
    public InvalidDataException(String message, Throwable cause) {

        // Keeps the cause, so callers can still reach the failure that led to this one.
        super(message, cause);
    }

}
