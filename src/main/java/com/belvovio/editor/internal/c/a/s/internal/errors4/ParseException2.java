/*
 * Exception that requires a message, handed to the base Exception constructor.
 */
package com.belvovio.editor.internal.c.a.s.internal.errors4;

public class ParseException2 extends com.belvovio.editor.internal.c.a.s.exceptions.Exception
{
    public ParseException2(String message)
    {
        super(message);
    }
}
