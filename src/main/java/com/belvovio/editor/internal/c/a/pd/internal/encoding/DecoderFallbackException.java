/*
 * Signals bytes that could not be decoded and can carry those bytes and their index, both of which
 * only the four-argument constructor sets.
 */
package com.belvovio.editor.internal.c.a.pd.internal.encoding;

import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;

@MarkerAttribute
public final class DecoderFallbackException extends ArgumentException2 {

    private byte[] bytes;
    /**
     * Stays -1, and bytes stays null, unless the four-argument constructor supplies them.
     */
    private int index = -1;

    public DecoderFallbackException() {
        // Falls back to a generic out-of-range message when none is given.
        this("Value does not fall within the expected range.");
    }

    public DecoderFallbackException(String message) {
        super(message);
    }

    public DecoderFallbackException(String message, Throwable innerException) {
        super(message, innerException);
    }

    public DecoderFallbackException(String message, byte[] bytesUnknown, int index) {
        super(message);
        this.bytes = bytesUnknown;
        this.index = index;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public int getIndex() {
        return index;
    }
}
