/*
 * Exception whose no-argument form supplies a fixed message about the object's current state. The
 * other constructors forward a caller's message, and optionally a cause, to the base Exception.
 */
package com.belvovio.editor.internal.c.a.s.internal.errors4;

public class InvalidOperationException2 extends com.belvovio.editor.internal.c.a.s.exceptions.Exception
{
    public InvalidOperationException2()
    {
        super("Operation is not valid due to the current state of the object.");
    }
    public InvalidOperationException2(String message)
    {
        super(message);
    }
    public InvalidOperationException2(String message, Throwable cause)
    {
        super(message, cause);
    }
}
