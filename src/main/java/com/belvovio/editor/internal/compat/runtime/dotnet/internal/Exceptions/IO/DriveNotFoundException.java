package com.belvovio.editor.internal.compat.runtime.dotnet.internal.Exceptions.IO;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ExceptionMarker;

/**
 * The exception that is thrown when trying to access a drive or share that is not available.
 */
@ExceptionMarker
public class DriveNotFoundException extends IOException {

    /**
     * Initializes a new instance of the ({@code DriveNotFoundException}) class with default properties.
     */
    public DriveNotFoundException() {

        // Default text used when no message is given.
        super("Attempted to access a drive that is not available.");
    }

    /**
     * Initializes a new instance of the ({@code DriveNotFoundException}) class with a specified error message.
     *
     * @param message The error message string.
     */
    public DriveNotFoundException(String message) {

        // The message is passed on as given.
        super(message);
    }

    /**
     * Initializes a new instance of the ({@code DriveNotFoundException}) class with a specified error message
     * and a reference to the inner exception that is the cause of this exception.
     *
     * @param message The error message string.
     * @param e       The inner exception.
     */
    public DriveNotFoundException(String message, Throwable e) {

        // Keeps the inner exception as the cause, so the original failure can still be reached.
        super(message, e);
    }

}
