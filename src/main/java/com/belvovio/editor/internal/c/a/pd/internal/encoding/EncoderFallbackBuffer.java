package com.belvovio.editor.internal.c.a.pd.internal.encoding;

/**
 * The chars a decoder fallback supplies for one undecodable byte sequence (the .NET
 * DecoderFallbackBuffer); the decoder reads them with getNextChar until it returns char 0.
 */
public abstract class EncoderFallbackBuffer {

    protected EncoderFallbackBuffer() {
    }

    /**
     * Starts a fallback for bytesUnknown, found at index of the input; false when it supplies no
     * chars.
     */
    public abstract boolean fallback(byte[] bytesUnknown, int index);

    /**
     * The next char of the fallback, or char 0 when none is left.
     */
    public abstract char getNextChar();

    public abstract boolean movePrevious();

    /**
     * The number of chars still to be read.
     */
    public abstract int remaining();

    /**
     * Drops the chars not yet read.
     */
    public void reset() {
        while (getNextChar() != (char) 0) {
        }
    }
}
