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
     * Prepares the replacement for the surrogate pair charUnknownHigh/charUnknownLow, found at index
     * of the input; false when there is none. A pair stands for one character: by default it gets the
     * replacement of its high surrogate.
     */
    public boolean fallback(char charUnknownHigh, char charUnknownLow, int index) {
        return fallback(charUnknownHigh, index);
    }

    /**
     * The next replacement char, or '\0' when none is left.
     */
    public abstract char getNextChar();

    public abstract int getRemaining();

    /**
     * Steps back to the previous char of the current replacement; false when it cannot, as by default.
     */
    public boolean movePrevious() {
        return false;
    }

    /**
     * Drops what is left of the current replacement.
     */
    public void reset() {
        while (getNextChar() != '\0') {
            // drain
        }
    }
}
