/*
 * Checked exception that stores its cause in a package-visible field and returns that field from
 * getCause.
 */
package com.belvovio.editor.internal.o.b.x509.util;

public class StreamParsingException
    extends Exception
{
    Throwable   cause;

    public StreamParsingException(String message, Throwable cause)
    {
        super(message);

        this.cause = cause;
    }

    public Throwable getCause()
    {
        return cause;
    }
}
