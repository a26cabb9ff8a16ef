package com.belvovio.editor.internal.c.a.pd.internal.raw;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception;

/**
 * Both constructors only forward their arguments to the base class; the inner exception may be
 * passed on as given.
 */
public class ImagingException extends Exception
{
    /**
     * Initializes a new instance of the ImagingException class.
     */
    public ImagingException(String message)
    {
        super(message);
    }

    /**
     * Initializes a new instance of the ImagingException class.
     */
    public ImagingException(String message, Exception innerException)
    {
        super(message, innerException);
    }

    /**
     * Same, with an inner exception of another exception family.
     */
    public ImagingException(String message, Throwable innerException)
    {
        super(message, innerException);
    }
}
