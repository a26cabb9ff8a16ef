package com.belvovio.editor.internal.bundled.html.runtime.internal.encoders;

import com.belvovio.editor.internal.bundled.html.runtime.internal.text.EncoderFallback;

/**
 * Converts Unicode characters into UTF-16 encoded bytes for consumption by streams or other APIs that deal with bytes.
 */
public class Utf16Encoder extends SurrogateEncoder {
    private boolean bigEndian;

    /**
     * Creates a new UTF-16 encoder with the given byte order.
     */
    public Utf16Encoder(boolean bigEndian, EncoderFallback encoding) {
        super(encoding);
        this.bigEndian = bigEndian;
    }

    @Override
    protected int getMaxByteCount(int charCount) {
        // Two bytes per char plus room for one held high surrogate, so 3 chars give 8 bytes.
        return (charCount + 1) << 1;
    }

    @Override
    public int getByteCount(char[] chars, int charIndex, int charCount, boolean flush) {
        // Always two bytes per char, without consulting a held surrogate or the fallback.
        return charCount * Character.BYTES;
    }

    @Override
    protected void writeSurrogatePair(EncodingState state, char high, char low) {
        // Each surrogate unit is written as is, two bytes apiece.
        writeCodePoint(state, high);
        writeCodePoint(state, low);
    }

    @Override
    protected void writeCodePoint(EncodingState state, int codePoint) {
        if (bigEndian) {
            // Big-endian puts the high byte first: 0x20AC gives 20 AC, little-endian gives AC 20.
            state.writeByte((byte) (codePoint >> 8));
            state.writeByte((byte) codePoint);
        } else {
            state.writeByte((byte) codePoint);
            state.writeByte((byte) (codePoint >> 8));
        }
    }
}
