/*
 * IOException subtype for failures while producing PEM output, which stores any cause in its own
 * field and returns it from getCause.
 */
package com.belvovio.editor.internal.c.a.cd.internal.bouncycastle.util.io.pem;

import java.io.IOException;

/**
 * Indicates a failure to generate PEM encoded content.
 */
public class PemGenerationException
    extends IOException
{
    private Throwable cause;

    /**
     * Leaves the cause field unset, so getCause returns null for exceptions built this way.
     */
    public PemGenerationException(String s)
    {
        super(s);
    }

    public PemGenerationException(String message, Throwable cause)
    {
        super(message);
        this.cause = cause;
    }

    public Throwable getCause()
    {
        return cause;
    }
}
