/*
 * Defines an exception that carries an integer error code next to its message and cause;
 * fromThrowable wraps any throwable under code 0.
 */
package com.belvovio.editor.internal.c.a.pd.internal.errors2;

/**
 * Exception carrying an error code.
 */
public class WmfRasterException extends com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception
{
    private final int errorCode;

    public WmfRasterException(int errorCode, String message, Throwable inner)
    {
        super(message, inner);
        this.errorCode = errorCode;
    }

    public final int getErrorCode()
    {
        return errorCode;
    }

    /**
     * Wrapping uses code 0 and a fixed message, with the original throwable kept as the cause.
     */
    public static WmfRasterException fromThrowable(Throwable ex)
    {
        return new WmfRasterException(0, "Unexpected exception", ex);
    }
}
