/*
 * Signals an invalid operation on top of AsposeException. It supports plain or formatted messages
 * and an inner throwable, but unlike its sibling classes it has no constructor that takes only an
 * inner exception.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class AsposeInvalidOperationException extends AsposeException
{
    public AsposeInvalidOperationException()
    {

    }

    public AsposeInvalidOperationException(String message)
    {
        super(message);
    }

    public AsposeInvalidOperationException(String message, String arg)
    {
        super(StringHelper.format(message, new Object[]{arg}));
    }

    public AsposeInvalidOperationException(String message, Object... args)
    {
        // Formats, then goes through the single-string constructor.
        this(StringHelper.format(message, args));
    }

    public AsposeInvalidOperationException(String message, Throwable innerException)
    {
        super(message, innerException);
    }
}
