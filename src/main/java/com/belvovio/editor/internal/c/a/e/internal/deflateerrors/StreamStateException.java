/*
 * CompressionException raised for invalid stream state, message only.
 */
package com.belvovio.editor.internal.c.a.e.internal.deflateerrors;

public class StreamStateException extends CompressionException
{
    public StreamStateException(String message)
    {
        super(message);
    }
}
