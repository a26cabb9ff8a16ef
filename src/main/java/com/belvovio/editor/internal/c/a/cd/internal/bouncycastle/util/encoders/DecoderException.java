package com.belvovio.editor.internal.c.a.cd.internal.bouncycastle.util.encoders;

/**
 * Exception thrown if an attempt is made to decode invalid data, or some other failure occurs.
 */
public class DecoderException
    extends IllegalStateException
{
    private Throwable cause;

    /**
     * Overrides Throwable.getCause to report this class's own cause field.
     */
    public Throwable getCause()
    {
        return cause;
    }
}
