/*
 * Signals a null argument as a narrower kind of AsposeArgumentException. Messages with arguments
 * are formatted here and then passed to the superclass's plain-message constructor, so each
 * message is formatted only once.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class AsposeArgumentNullException extends AsposeArgumentException
{
    public AsposeArgumentNullException()
    {

    }

    public AsposeArgumentNullException(String message)
    {
        super(message);
    }

    public AsposeArgumentNullException(String message, String arg)
    {
        super(StringHelper.format(message, new Object[]{arg}));
    }

    public AsposeArgumentNullException(String message, Object... args)
    {
        super(StringHelper.format(message, args));
    }

    public AsposeArgumentNullException(String message, Throwable innerException)
    {
        super(message, innerException);
    }

    public AsposeArgumentNullException(Throwable innerException)
    {
        // A null inner exception yields a null message instead of failing on getMessage.
        super(innerException == null ? null : innerException.getMessage(), innerException);
    }
}
