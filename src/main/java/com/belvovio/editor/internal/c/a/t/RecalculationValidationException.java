/*
 * Abstract ValidationException subtype whose constructors pass the message and optional inner
 * RuntimeException straight to the base class.
 */
package com.belvovio.editor.internal.c.a.t;

public abstract class RecalculationValidationException extends ValidationException
{
    /**
     Initializes a new instance.
     */
    protected RecalculationValidationException()
    {
    }

    protected RecalculationValidationException(String message)
    {
        super(message);
    }

    /**
     * Message and cause both reach ValidationException unchanged.
     */
    protected RecalculationValidationException(String message, RuntimeException innerException)
    {
        super(message, innerException);
    }
}
