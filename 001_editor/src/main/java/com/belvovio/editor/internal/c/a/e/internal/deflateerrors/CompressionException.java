package com.belvovio.editor.internal.c.a.e.internal.deflateerrors;

/**
 * Common base for the stream state and stream format compression errors.
 */
public class CompressionException extends com.belvovio.editor.internal.embedded.ported.core.system.exceptions.Exception
{
    public CompressionException(String message)
    {
        super(message);
    }
}
