/*
 * Signals invalid data on top of AsposeException. It takes a plain, formatted or inner-throwable
 * message, and a null inner throwable gives a null message.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class AsposeInvalidDataException extends AsposeException
{
    public AsposeInvalidDataException()
    {

    }

    public AsposeInvalidDataException(String message)
    {
        super(message);
    }

    public AsposeInvalidDataException(String message, Object... args)
    {
        // Formats first, then delegates to the single-string constructor.
        this(StringHelper.format(message, args));
    }

    public AsposeInvalidDataException(String message, Throwable innerException)
    {
        super(message, innerException);
    }

    public AsposeInvalidDataException(Throwable innerException)
    {
        super(innerException == null ? null : innerException.getMessage(), innerException);
    }
}
