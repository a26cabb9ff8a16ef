package com.belvovio.editor.internal.compat.runtime.dotnet.internal.Exceptions.Collections.Generic;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ExceptionMarker;

/**
 * The exception that is thrown when the key specified for accessing an element
 * in a collection does not match any key in the collection.
 */
@ExceptionMarker
public class KeyNotFoundException extends SystemException {

    /**
     * Initializes a new instance of the ({@code KeyNotFoundException}) class.
     */
    public KeyNotFoundException() {
        // Default text used when a failed lookup gives no explanation of its own.
        super("The given key was not present in the dictionary.");
    }

    /**
     * Initializes a new instance of the ({@code KeyNotFoundException}) class with a specified error message.
     *
     * @param message A string that describes the error.
     */
    public KeyNotFoundException(String message) {

        // The message is passed on as given, with no default put in its place.
        super(message);
    }

    /**
     * Initializes a new instance of the ({@code KeyNotFoundException}) class with a specified error message
     * and a reference to the inner exception that is the cause of this exception.
     *
     * @param message A string that describes the error.
     * @param e       The exception that is the cause of the current exception,
     */
    public KeyNotFoundException(String message, Throwable e) {

        // Keeps the cause, so the failure that led here stays reachable through getCause.
        super(message, e);
    }

}
