/*
 * Exception built either with no message, through the base no-argument constructor, or with a
 * caller-supplied message.
 */
package com.belvovio.editor.internal.c.a.s.internal.errors4;

public class UnsupportedFormatException extends com.belvovio.editor.internal.c.a.s.exceptions.Exception
{
    public UnsupportedFormatException()
    {
        super();
    }

    public UnsupportedFormatException(String message)
    {
        super(message);
    }
}
