package com.belvovio.editor.internal.c.a.e.internal.decoding;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

/**
 * This class stores a decoding state.
 */
public class DecodeState {
    /**
     * A byte array that stores bytes to be decoded.
     */
    public byte[] bytes;
    /**
     * A char array that stores decoded characters.
     */
    public char[] chars;
    /**
     * Index of the next byte to be decoded in the {@link #bytes} array.
     */
    public int byteIndex;
    /**
     * The end index of the bytes to be decoded in the {@link #bytes} array
     * ({@code byteLimit = byteIndex + byteCount}).
     */
    public int byteLimit;
    /**
     * Index to add the next char to the {@link #chars} array.
     */
    public int charIndex;
    /**
     * Indicates if decoder data should be flushed after the
     * current operation or not.
     */
    public boolean flush;

    /**
     * Initializes a new instance of the {@link DecodeState} class.
     *
     * @param bytes      The data to be decoded.
     * @param byteIndex  The index of the first byte in
     *                   {@code bytes[]} array to be decoded.
     * @param byteCount  The number of bytes to decode.
     * @param chars      The char array to store decoded characters into.
     * @param charIndex  Index to add the next char to the {@code chars[]} array.
     * @param flush      {@code true} indicates the decoding operation should be
     *                   flushing after the current operation is complete;
     *                   otherwise, {@code false}.
     */
    public DecodeState(byte[] bytes, int byteIndex, int byteCount,
                       char[] chars, int charIndex, boolean flush) {
        // Fields are public and updated in place by the decoders; the arrays are the caller's own
        // references.
        this.bytes = bytes;
        this.chars = chars;
        this.byteIndex = byteIndex;
        // Exclusive end. Example: byteIndex 3 and byteCount 4 give byteLimit 7.
        this.byteLimit = byteIndex + byteCount;
        this.charIndex = charIndex;
        this.flush = flush;
    }

    /**
     * Returns {@code true} if {@code byteIndex} is less than the end
     * {@code bytes} array; otherwise {@code false}.
     *
     * @return True if {@code byteIndex} is less than {@code bytes.length};
     * otherwise false.
     */
    public boolean hasRemaining() {
        // Compares against the array end, not byteLimit; the two differ when only a slice of bytes
        // is being decoded.
        return this.byteIndex < this.bytes.length;
    }

    /**
     * Returns true if {@code byteIndex <= bytes.length - byteCount};
     * otherwise false.
     *
     * @param byteCount The number of bytes to be read.
     * @return True if {@code byteIndex <= bytes.length - byteCount}; otherwise false.
     */
    public boolean canRead(int byteCount) {
        // Written as a subtraction so byteIndex + byteCount cannot overflow. Example: length 10
        // and byteIndex 8 allow 2 bytes but not 3.
        return this.byteIndex <= this.bytes.length - byteCount;
    }

    /**
     * Adds {@code char c} to {@code chars} array at {@code charIndex} and
     * increases {@code charIndex} by one.
     *
     * @param c The character to be added to {@code chars} array.
     */
    public void putChar(char c) {
        // Unlike AbstractDecoder.emitChar, a full array raises ArgumentException here.
        if (this.charIndex >= this.chars.length) {
            throw new ArgumentException("Insufficient Space", "chars");
        }

        this.chars[this.charIndex++] = c;
    }
}
