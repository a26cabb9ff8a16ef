/*
 * Exception whose no-argument form supplies a fixed invalid-format message. The other constructors
 * pass a caller's message, and optionally a cause, to the base Exception.
 */
package com.belvovio.editor.internal.c.a.s.internal.errors4;

public class FormatException2 extends com.belvovio.editor.internal.c.a.s.exceptions.Exception
{
    public FormatException2()
    {
        super("One of the identified items was in an invalid format.");
    }
    public FormatException2(String message)
    {
        super(message);
    }
    public FormatException2(String message, Throwable cause)
    {
        super(message, cause);
    }
}
