package com.belvovio.editor.internal.compat.runtime.dotnet.internal.Exceptions.IO;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ExceptionMarker;

/**
 * The exception that is thrown when an I/O error occurs.
 */
@ExceptionMarker
public class IOException extends SystemException {

    /**
     * Initializes a new instance of the ({@code IOException}) class.
     */
    public IOException() {

        // Default text used when no message is given.
        super("I/O error occurred.");
    }

    /**
     * Initializes a new instance of the ({@code IOException}) class with a specified error message.
     *
     * @param message The message that describes the error.
     */
    public IOException(String message) {

        // The message is passed on as given.
        super(message);
    }

    /**
     * Initializes a new instance of the ({@code IOException}) class with a specified error message
     * and a reference to the inner exception that is the cause of this exception.
     *
     * @param message The error message that explains the reason for the exception.
     * @param cause   The exception that is the cause of the current exception. If the {@code cause}
     *                parameter is not a null reference, the current exception is raised in a
     *                catch block that handles the inner exception
     */
    public IOException(String message, Throwable cause) {

        // Keeps the cause, so callers can still reach the failure that led to this one.
        super(message, cause);
    }

}
