package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding;

/**
 * The chars a fallback supplies in place of one char (or surrogate pair) that cannot be converted
 * (the .NET EncoderFallbackBuffer contract); the caller reads them with getNextChar while
 * getRemaining is above 0.
 */
public abstract class DecoderFallbackBuffer {

    protected DecoderFallbackBuffer() {
    }

    /**
     * The number of chars still to be read.
     */
    public abstract int getRemaining();

    /**
     * Starts a fallback for charUnknown, found at index of the input; false when it supplies no
     * chars.
     */
    public abstract boolean fallback(char charUnknown, int index);

    /**
     * Starts a fallback for the surrogate pair highChar, lowChar found at index of the input.
     */
    public abstract boolean fallback(char highChar, char lowChar, int index);

    /**
     * The next char of the fallback, or char 0 when none is left.
     */
    public abstract char getNextChar();

    /**
     * Steps back one char, so the next getNextChar returns it again; false at the start.
     */
    public abstract boolean movePrevious();
}
