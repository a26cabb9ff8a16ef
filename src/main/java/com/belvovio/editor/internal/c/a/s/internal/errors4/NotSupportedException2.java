/*
 * Exception with a fixed unsupported-method message by default, or with a caller-supplied message
 * passed to the base Exception.
 */
package com.belvovio.editor.internal.c.a.s.internal.errors4;

public class NotSupportedException2 extends com.belvovio.editor.internal.c.a.s.exceptions.Exception
{
    public NotSupportedException2()
    {
        super("Specified method is not supported.");
    }
    public NotSupportedException2(String message)
    {
        super(message);
    }
}
