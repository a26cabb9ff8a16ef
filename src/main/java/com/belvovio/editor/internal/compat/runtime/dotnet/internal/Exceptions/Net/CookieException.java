package com.belvovio.editor.internal.compat.runtime.dotnet.internal.Exceptions.Net;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ExceptionMarker;

/**
 * The exception that is thrown when there is an error with an ({@code Cookie})
 * or when parsing a cookie.
 */
@ExceptionMarker
public class CookieException extends FormatException {

    /**
     * Initializes a new instance of the ({@code CookieException}) class with
     * the default properties of the base class.
     */
    public CookieException() {
    }

    /**
     * Initializes a new instance of the ({@code CookieException}) class with
     * a specified message string.
     *
     * @param message The message string.
     */
    public CookieException(String message) {

        // The message is passed on as given. The no-argument constructor leaves the message to
        // FormatException.
        super(message);
    }

    /**
     * Initializes a new instance of the ({@code CookieException}) class with
     * a specified message string and a reference to the inner exception.
     *
     * @param message The message string.
     * @param cause   The inner exception.
     */
    public CookieException(String message, com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception cause) {

        // The cause must be this runtime's own Exception type; any other Throwable is not
        // accepted.
        super(message, cause);
    }

}
