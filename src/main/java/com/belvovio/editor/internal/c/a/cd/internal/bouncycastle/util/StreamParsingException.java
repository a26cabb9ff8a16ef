/*
 * Checked exception that holds a message and a wrapped cause, and getCause returns that cause from
 * a package-visible field.
 */
package com.belvovio.editor.internal.c.a.cd.internal.bouncycastle.util;

public class StreamParsingException
    extends Exception
{
    Throwable _e;

    public StreamParsingException(String message, Throwable e)
    {
        super(message);

        _e = e;
    }

    public Throwable getCause()
    {
        return _e;
    }
}
