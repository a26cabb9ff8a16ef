/*
 * Writes each UTF-16 code unit as two bytes, high byte first when bigEndian is set. A surrogate
 * pair is written as its two units unchanged, while lone surrogates pass through the inherited
 * fallback. For example, 'é' (0xE9) becomes 00 E9 big-endian or E9 00 little-endian.
 */
package com.belvovio.editor.internal.encoding.internal.codecs;

import com.belvovio.editor.internal.encoding.EncoderHelper;

public class Utf16Encoder extends SurrogateAwareEncoder {
    private boolean bigEndian;

    public Utf16Encoder(boolean bigEndian, EncoderHelper fallback) {
        super(fallback);
        this.bigEndian = bigEndian;
    }

    @Override
    protected int getByteCount(int charCount) {
        // Leaves room for one extra unit, a high surrogate held from a previous call: 3 chars give
        // (3+1)*2 = 8.
        return ++charCount << 1;
    }

    @Override
    public int getBytes(char[] chars, int charIndex, int charCount, boolean flush) {
        // Counts two bytes per char without encoding, so the encoder's held state is left
        // untouched.
        return charCount * 2;
    }

    @Override
    protected void writeSurrogatePair(EncodingState state, char char1, char char2) {
        this.writeCodePoint(state, char1);
        this.writeCodePoint(state, char2);
    }

    @Override
    protected void writeCodePoint(EncodingState state, int charCode) {
        if (this.bigEndian) {
            state.writeByte((byte) (charCode >> 8));
            state.writeByte((byte) (charCode & 0xFF));
        } else {
            state.writeByte((byte) (charCode & 0xFF));
            state.writeByte((byte) (charCode >> 8));
        }
    }
}
