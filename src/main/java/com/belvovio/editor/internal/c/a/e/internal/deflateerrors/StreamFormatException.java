/*
 * CompressionException raised for malformed stream data, message only.
 */
package com.belvovio.editor.internal.c.a.e.internal.deflateerrors;

public class StreamFormatException extends CompressionException
{
    public StreamFormatException(String message)
    {
        super(message);
    }
}
