package com.belvovio.editor.internal.compat.runtime.dotnet.internal.Exceptions.Net;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ExceptionMarker;
import com.belvovio.editor.internal.compat.runtime.dotnet.internal.net.HttpResponse;

/**
 * The exception that is thrown when an error occurs while accessing the network.
 */
@ExceptionMarker
public class WebException extends InvalidOperationException {

    /**
     * Set only by the four-argument constructor; in every other case it stays null.
     */
    private HttpResponse response;

    public HttpResponse getResponse() {
        return response;
    }

    /**
     * Initializes a new instance of the ({@code WebException}) class.
     */
    public WebException() {

    }

    /**
     * Initializes a new instance of the ({@code WebException}) class
     * with a specified error message.
     *
     * @param message The error message.
     */
    public WebException(String message) {

        super(message);
    }

    /**
     * Initializes a new instance of the ({@code WebException}) class
     * with a specified error message and a reference to the inner exception that is the cause of this exception.
     *
     * @param message The error message string.
     * @param cause   The inner exception.
     */
    public WebException(String message, RuntimeException cause) {

        // This overload accepts only a RuntimeException as the cause. The four-argument overload
        // takes this runtime's Exception type instead.
        super(message, cause);
    }

    /**
     * Initializes a new instance of the ({@code WebException}) class
     * with a specified error message and a status.
     *
     * @param message The error message string.
     * @param status  One of the {@code WebExceptionStatus} values that
     *                indicate the source of the exception.
     */
    public WebException(String message, int status) {

        super(message);
        this.statusCode = status;
    }

    /**
     * Initializes a new instance of the ({@code WebException}) class
     * with a specified error message and a reference to the inner exception
     * that is the cause of this exception.
     *
     * @param message The error message string.
     * @param cause   The inner exception.
     * @param status  One of the {@code WebExceptionStatus} values that indicate the source of the exception.
     */
    public WebException(String message, RuntimeException cause, int status) {

        super(message, cause);
        this.statusCode = status;
    }

    /**
     * The only constructor that attaches a response; getResponse returns null for every other
     * constructor.
     */
    public WebException(String message, com.belvovio.editor.internal.compat.runtime.dotnet.internal.Exceptions.Exception cause,
                        int status, HttpResponse response) {

        super(message, cause);
        this.statusCode = status;
        this.response = response;
    }

    /**
     * Returns 16 unless the exception was built with a status.
     */
    public int getStatus() {
        return statusCode;
    }

    /**
     * The field initializer runs before each constructor body, so a status passed to a constructor
     * replaces 16.
     */
    private int statusCode = 16;

}
