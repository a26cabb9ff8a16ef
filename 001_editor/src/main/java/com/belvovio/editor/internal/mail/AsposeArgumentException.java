/*
 * Signals a bad argument on top of AsposeException. Each constructor either passes its message
 * through unchanged, formats it first with StringHelper.format, or takes the message from an inner
 * throwable. A null inner throwable gives a null message.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class AsposeArgumentException extends AsposeException
{
    public AsposeArgumentException()
    {

    }

    public AsposeArgumentException(String message)
    {
        super(message);
    }

    public AsposeArgumentException(String message, String arg)
    {
        // The single argument is wrapped in a one-element array so that it fills the first
        // placeholder of the message.
        super(StringHelper.format(message, new Object[]{arg}));
    }

    public AsposeArgumentException(String message, Object... args)
    {
        super(StringHelper.format(message, args));
    }

    public AsposeArgumentException(String message, Throwable innerException)
    {
        super(message, innerException);
    }

    public AsposeArgumentException(Throwable innerException)
    {
        super(innerException == null ? null : innerException.getMessage(), innerException);
    }
}
