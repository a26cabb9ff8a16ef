/*
 * IOException subtype that keeps an optional cause in its own field. getCause returns that field,
 * which is null when the one-argument constructor was used.
 */
package com.belvovio.editor.internal.o.b.util.io.pem;

import java.io.IOException;

public class PemGenerationException
    extends IOException
{
    private Throwable cause;

    public PemGenerationException(String message, Throwable cause)
    {
        super(message);

        this.cause = cause;
    }

    public PemGenerationException(String message)
    {
        super(message);
    }

    public Throwable getCause()
    {
        return cause;
    }
}
