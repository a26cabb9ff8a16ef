/*
 * Writes each code point as four bytes, most significant byte first when bigEndian is set. A
 * surrogate pair becomes one code point through Character.toCodePoint, and other chars are written
 * as their own value. For example, U+1F600 (D83D DE00) becomes 00 01 F6 00 big-endian or 00 F6 01
 * 00 little-endian.
 */
package com.belvovio.editor.internal.encoding.internal.codecs;

import com.belvovio.editor.internal.encoding.EncoderHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;

public class Utf32Encoder extends SurrogateAwareEncoder {
    private boolean bigEndian;

    public Utf32Encoder(boolean bigEndian, EncoderHelper fallback) {
        super(fallback);
        this.bigEndian = bigEndian;
    }

    @Override
    protected int getByteCount(int charCount) {
        // Allows four bytes per char plus one extra char for a high surrogate held from a previous
        // call.
        return (charCount + 1) * 4;
    }

    @Override
    public int getBytes(char[] chars, int charIndex, int charCount, boolean flush) {
        int byteCount = 0;
        int charEnd = charIndex + charCount;
        // Counts without encoding. A high surrogate followed by a low one is skipped as one 4-byte
        // code point, and any other char, lone surrogates included, counts 4, so "A" plus U+1F600
        // gives 8.
        for (int i = charIndex; i < charEnd; i++) {
            if (CharHelper.isSurrogate(chars[i]) && i + 1 < chars.length &&
                    CharHelper.isHighSurrogate(chars[i]) && CharHelper.isLowSurrogate(chars[i + 1]))
                i++;

            byteCount += 4;
        }

        return byteCount;
    }

    @Override
    protected void writeSurrogatePair(EncodingState state, char char1, char char2) {
        int codePoint = Character.toCodePoint(char1, char2);
        this.writeCodePoint(state, codePoint);
    }

    @Override
    protected void writeCodePoint(EncodingState state, int charCode) {
        if (this.bigEndian) {
            state.writeByte((byte) (charCode >> 24));
            state.writeByte((byte) (charCode >> 16));
            state.writeByte((byte) (charCode >> 8));
            state.writeByte((byte) charCode);
        } else {
            state.writeByte((byte) charCode);
            state.writeByte((byte) (charCode >> 8));
            state.writeByte((byte) (charCode >> 16));
            state.writeByte((byte) (charCode >> 24));
        }
    }
}
