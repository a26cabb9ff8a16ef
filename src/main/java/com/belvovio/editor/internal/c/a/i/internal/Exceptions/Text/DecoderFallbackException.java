/*
 * Reports bytes that a decoder could not map. The (message, bytesUnknown, index) constructor is
 * the only one that records those bytes and their position; the other constructors leave
 * bytesUnknown null and index at -1.
 */
package com.belvovio.editor.internal.c.a.i.internal.Exceptions.Text;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

@SerializableAttribute
public final class DecoderFallbackException extends ArgumentException {
    private byte[] bytesUnknown;
    /**
     * -1 means no position was recorded.
     */
    private int index = -1;

    public DecoderFallbackException()
    {
        // Goes through the String constructor, so the default text gets the same handling as a
        // caller's message.
        this("Value does not fall within the expected range.");
    }

    public DecoderFallbackException(String message) 
    {
        super(message);
    }

    public DecoderFallbackException(String message, Throwable innerException) 
    {
        super(message, innerException);
    }

    public DecoderFallbackException(String message, byte[] bytesUnknown, int index) 
    {
        super(message);
        this.bytesUnknown = bytesUnknown;
        this.index = index;
    }

    public byte[] getBytesUnknown()
    {
        return bytesUnknown;
    }

    public int getIndex()
    {
        return index;
    }
}
