/*
 * Records the bytes that could not be decoded and their index; every constructor sets index to -1
 * unless an index is given.
 */
package com.belvovio.editor.internal.compat.dotnet.runtime.private_.ms.System.Text;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

public final class DecoderFallbackException extends ArgumentException
{
    private byte[] bytes;
    private int index;
    
    /**
     * Routes through the message constructor, so the default text comes with index -1 and no
     * bytes.
     */
    public DecoderFallbackException()
    {
        this("Value does not fall within the expected range.");
    }

    public DecoderFallbackException(String message)
    {
        super(message);
        index = -1;
    }

    public DecoderFallbackException(String message, byte[] bytesUnknown, int index)
    {
        super(message);
        this.index = -1;
        bytes = bytesUnknown;
        this.index = index;
    }
}
