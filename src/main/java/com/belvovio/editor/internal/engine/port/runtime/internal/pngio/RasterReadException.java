package com.belvovio.editor.internal.engine.port.runtime.internal.pngio;

/**
 * A PNG stream that cannot be read: not PNG, cut short or with damaged pixel data.
 */
public class RasterReadException extends RuntimeException
{
    public RasterReadException(String message)
    {
        super(message);
    }

    public RasterReadException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
