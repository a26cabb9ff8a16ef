/*
 * Signals an invalid enum argument. Inner exceptions are limited to the shaded library's Exception
 * type, not any Throwable. Messages with arguments are formatted before they reach
 * AsposeException, and a null inner exception gives a null message.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class AsposeInvalidEnumArgumentException extends AsposeException
{
    public AsposeInvalidEnumArgumentException()
    {

    }

    public AsposeInvalidEnumArgumentException(String message)
    {
        super(message);
    }

    public AsposeInvalidEnumArgumentException(String message, Object... args)
    {
        super(StringHelper.format(message, args));
    }

    public AsposeInvalidEnumArgumentException(String message,
            com.belvovio.editor.internal.shaded.lib.mail.system.exceptions.Exception innerException)
    {
        super(message, innerException);
    }

    public AsposeInvalidEnumArgumentException(com.belvovio.editor.internal.shaded.lib.mail.system.exceptions.Exception innerException)
    {
        super(innerException == null ? null : innerException.getMessage(), innerException);
    }
}
