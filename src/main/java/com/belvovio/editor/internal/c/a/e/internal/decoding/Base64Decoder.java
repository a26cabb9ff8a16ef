package com.belvovio.editor.internal.c.a.e.internal.decoding;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.EncoderFallback2;

/**
 * This class implements a {@link Decoder2} that decodes a sequence of bytes
 * into characters, where a '+' starts a base64 encoded run of 16-bit
 * characters and a '-' (or any non-base64 byte) ends it.
 */
public class Base64Decoder extends AbstractDecoder {

    /**
     * A byte array containing the base64 alphabet.
     */
    private byte[] encodeTable;
    /**
     * A byte array mapping base64 alphabet bytes to their 6-bit values
     * (-1 for bytes outside the alphabet).
     */
    private byte[] decodeTable;
    /**
     * A bits accumulator.
     */
    private int accumulator = 0;
    /**
     * Bit counter; a negative value means no base64 run is active.
     */
    private int bitCount = -1;
    /**
     * Indicates if the last processed character is '+':
     * {@code true} if it was '+', otherwise - {@code false}.
     */
    private boolean sawPlus = false;

    /**
     * Initializes a new instance of the {@link Base64Decoder} class.
     *
     * @param encoding The encoding to be used by this decoder.
     */
    public Base64Decoder(EncoderFallback2 encoding) {
        super(encoding);
        this.initTables();
    }

    /**
     * Calculates the number of {@code char} elements that would be
     * produced by decoding {@code count} bytes.
     *
     * @param byteCount The byte count to be decoded.
     * @return The number of characters that would be produced by decoding
     * {@code byteCount} bytes; 1 if {@code byteCount} equals to 0.
     */
    @Override
    public int getMaxCharCount(int byteCount) {
        // At most one char per input byte; zero still gives 1 so the scratch array is never empty.
        return byteCount == 0 ? 1 : byteCount;
    }

    /**
     * Resets decoder data used by this {@link Base64Decoder} back
     * to initial values.
     */
    @Override
    public void reset() {
        super.reset();
        this.accumulator = 0;
        this.bitCount = -1;
        this.sawPlus = false;

    }

    /**
     * Decodes a sequence of bytes starting at the index specified by
     * {@code byteIndex} into a {@code char} and modifies
     * {@code byteIndex} and {@code charIndex}.
     *
     * @param state The {@link DecodeState} used for this decoding operation.
     */
    @Override
    protected void decodeUnit(DecodeState state) {
        // This decoder never calls flushUnit, so pending stays empty and flush has no effect. The
        // run state in accumulator and bitCount alone carries across calls.
        byte c = state.bytes[state.byteIndex++];

        if (this.bitCount >= 0) {
            this.decodeBase64Char(state, c);
        } else if (c == (byte) 0x2B) {
            this.bitCount = 0;
            this.sawPlus = true;
        } else if ((c & 0xff) < 0x7f) {
            // Bytes 0x00 to 0x7E pass through unchanged; 0x7F and above go to fallback.
            state.putChar((char) c);
        } else {
            this.fallback(state, new byte[]{c}, state.byteIndex - 1);
        }
    }

    private void emitCodePoint(DecodeState state, int codePoint) {
        if (codePoint >= 0) {
            state.putChar((char) codePoint);
        }
    }

    private void decodeBase64Char(DecodeState state, byte c) {
        // The range test keeps the table index within its 128 entries.
        if ((c & 0xff) < 0x80 && this.decodeTable[(c & 0xff)] >= 0) {
            this.sawPlus = false;
            this.accumulator = (this.accumulator << 6) | this.decodeTable[c];
            this.bitCount += 6;

            if (this.bitCount >= 16) {
                // Example: "+AGE-" accumulates 0, 6 and 4 into 0x184 with 18 bits. Shifting right
                // by 2 emits 0x61, 'a', and two bits remain.
                this.emitCodePoint(state, (this.accumulator >> (this.bitCount - 16)) & 0xffff);
                this.bitCount -= 16;
            }
        } else {
            // Leftover bits are dropped. The accumulator is not cleared, but its stale bits sit
            // above the window read by the next run and are never used.
            this.bitCount = -1;

            if ((c & 0xff) == (byte) 0x2D) {
                // "+-" stands for a literal '+'.
                if (this.sawPlus) {
                    this.emitCodePoint(state, (byte) 0x2B);
                }
            } else {
                // Any other byte ends the run and goes to fallback, even a printable one.
                this.fallback(state, new byte[]{c}, state.byteIndex - 1);
            }
        }
    }

    private void initTables() {
        this.encodeTable = new byte[0x40];

        for (int i = 0; i < 0x40; i++) {
            this.encodeTable[i] = (byte) ("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt(i));
        }

        this.decodeTable = new byte[0x80];

        for (int i = 0; i < 0x80; i++) {
            this.decodeTable[i] = -1;
        }

        for (int i = 0; i < 0x40; i++) {
            // Every alphabet byte is below 0x80, so it is a valid index into decodeTable.
            this.decodeTable[this.encodeTable[i]] = (byte) i;
        }
    }
}
