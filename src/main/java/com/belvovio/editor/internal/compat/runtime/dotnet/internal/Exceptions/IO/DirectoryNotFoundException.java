package com.belvovio.editor.internal.compat.runtime.dotnet.internal.Exceptions.IO;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ExceptionMarker;

/**
 * The exception that is thrown when part of a file or directory cannot be found.
 */
@ExceptionMarker
public class DirectoryNotFoundException extends IOException {

    /**
     * Initializes a new instance of the ({@code DirectoryNotFoundException}) class.
     */
    public DirectoryNotFoundException() {

        // Default text used when no message is given.
        super("Attempted to access a path that is not on the disk.");
    }

    /**
     * Initializes a new instance of the ({@code DirectoryNotFoundException}) class with a specified error message.
     *
     * @param message A string that describes the error.
     */
    public DirectoryNotFoundException(String message) {

        // The message is passed on as given.
        super(message);
    }

    /**
     * Initializes a new instance of the ({@code DirectoryNotFoundException}) class with a specified error message
     * and a reference to the inner exception that is the cause of this exception.
     *
     * @param message The error message string.
     * @param e       The inner exception.
     */
    public DirectoryNotFoundException(String message, Throwable e) {

        // Keeps the inner exception as the cause, so the original failure can still be reached.
        super(message, e);
    }

}
