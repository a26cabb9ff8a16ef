package com.belvovio.editor.internal.encoding;

/**
 * Holds the replacement chars for one unencodable character; the encoder takes them with
 * getNextChar while getRemaining is above zero.
 */
public abstract class FallbackBuffer {

    protected FallbackBuffer() {
    }

    /**
     * Prepares the replacement for charUnknown, found at index of the input; false when there is none.
     */
    public abstract boolean fallback(char charUnknown, int index);

    /**
     * The next replacement char, or '\0' when none is left.
     */
    public abstract char getNextChar();

    public abstract int getRemaining();

    /**
     * Drops what is left of the current replacement.
     */
    public void reset() {
        while (getNextChar() != '\0') {
            // drain
        }
    }
}
