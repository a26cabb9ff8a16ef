package com.belvovio.editor.exception;

/**
 * A base class for the library's exceptions.
 */
public class BelvoVioException
    extends com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception
{

    /**
     * Initializes a new instance of the <see cref="BelvoVioException"/> class.
     */
    public BelvoVioException()
    {
    }

    /**
     * Initializes a new instance of the <see cref="BelvoVioException"/> class with a specified error message.
     *
     * @param message The error message that explains the reason for the exception.
     */
    public BelvoVioException(String message)
    {
        // Every exception in this package derives from this class, so catching BelvoVioException
        // covers ArgumentNullException, InvalidOperationException and LicenseException.
        super(message);
    }

    /**
     * Initializes a new instance of the <see cref="BelvoVioException"/> class with a specified error
     * message and a reference to the inner exception that is the cause of this exception.
     *
     * @param message The error message that explains the reason for the exception.
     * @param cause The exception that is the cause of the current exception.
     */
    public BelvoVioException(String message, Throwable cause)
    {
        // The cause is passed up unchanged, so the original failure stays in the exception chain.
        super(message, cause);
    }

    /**
     * Initializes a new instance of the <see cref="BelvoVioException"/> class with a reference
     * to the inner exception that is the cause of this exception.
     *
     * @param cause The exception that is the cause of the current exception.
     */
    public BelvoVioException(Throwable cause)
    {
        super(cause);
    }
}
