package com.belvovio.editor.internal.bundled.html.runtime.internal.encoders;

import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.bundled.html.runtime.internal.text.EncoderFallback;

/**
 * Encodes Unicode code points to UTF-32 bytes for consumption by streams or other APIs that deal with bytes.
 */
public class Utf32Encoder extends SurrogateEncoder {
    private boolean bigEndian;

    /**
     * Creates a new UTF-32 encoder with the given byte order.
     */
    public Utf32Encoder(boolean bigEndian, EncoderFallback encoding) {

        super(encoding);

        this.bigEndian = bigEndian;
    }

    @Override
    protected int getMaxByteCount(int charCount) {
        // Four bytes per char plus one slot for a held high surrogate, so 2 chars give 12.
        return (charCount + 1) * 4;
    }

    /**
     * Calculates the number of bytes necessary to encode the specified string of characters.
     *
     * @return The number of bytes necessary to encode the string.
     */
    @Override
    public int getByteCount(char[] chars, int charIndex, int charCount, boolean flush) {
        int byteCount = 0;

        int end = charIndex + charCount;
        for (int i = charIndex; i < end; i++) {
            // A high surrogate followed by a low one counts once as a 4-byte code point. Every
            // other char, lone surrogates included, counts 4 bytes regardless of what the fallback
            // would produce.
            if (CharHelper.isSurrogate(chars[i])) {
                if (i + 1 < chars.length &&
                        CharHelper.isHighSurrogate(chars[i]) &&
                        CharHelper.isLowSurrogate(chars[i + 1])) {
                    i++;
                }
            }

            byteCount += 4;
        }

        return byteCount;
    }

    @Override
    protected void writeSurrogatePair(EncodingState state, char high, char low) {
        // Example: 0xD83D, 0xDE00 combine to 0x1F600, written big-endian as 00 01 F6 00.
        writeCodePoint(state, Character.toCodePoint(high, low));
    }

    @Override
    protected void writeCodePoint(EncodingState state, int codePoint) {
        // Big-endian writes the most significant byte first; little-endian reverses the four.
        if (bigEndian) {
            state.writeByte((byte) (codePoint >> 24));
            state.writeByte((byte) (codePoint >> 16));
            state.writeByte((byte) (codePoint >> 8));
            state.writeByte((byte) codePoint);
        } else {
            state.writeByte((byte) codePoint);
            state.writeByte((byte) (codePoint >> 8));
            state.writeByte((byte) (codePoint >> 16));
            state.writeByte((byte) (codePoint >> 24));
        }
    }
}
