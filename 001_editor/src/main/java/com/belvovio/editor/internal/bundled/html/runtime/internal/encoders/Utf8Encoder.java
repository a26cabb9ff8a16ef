/*
 * Encodes characters to UTF-8 by width: below 0x80 one byte, below 0x800 two, other non-surrogates
 * three, and a valid surrogate pair four. Surrogates go through the superclass pairing and
 * fallback logic. Fallback characters come back through writeCodePoint, which chooses the same
 * widths. getByteCount walks the input with a CharSlice and applies the same width rules without
 * writing, and it measures fallback output by draining the shared fallback buffer.
 */
package com.belvovio.editor.internal.bundled.html.runtime.internal.encoders;

import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.bundled.html.runtime.internal.text.EncoderFallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Encodes Unicode strings to UTF-8 bytes.
 */
public class Utf8Encoder extends SurrogateEncoder {
    /**
     * Creates a new UTF-8 encoder.
     */
    public Utf8Encoder(EncoderFallback encoding) {
        super(encoding);
    }

    @Override
    protected int getMaxByteCount(int charCount) {
        // Three bytes per character covers the widest single character and a pair's four bytes
        // spread over two characters; the extra slot allows for a held high surrogate that
        // createState prepends.
        return (charCount + 1) * 3;
    }

    @Override
    public int getByteCount(char[] chars, int charIndex, int charCount, boolean flush) {
        int byteCount = 0;

        CharSlice slice = new CharSlice(chars, charIndex, charCount, flush);
        while (slice.start < slice.end) {
            // start is advanced before getCharByteCount, so a pair can take in its low surrogate
            // by advancing start once more.
            byteCount += getCharByteCount(slice, slice.chars[slice.start++]);
        }

        return byteCount;
    }

    private int getCharByteCount(CharSlice slice, char c) {
        // The checks run in order, so each later test only sees characters that failed the earlier
        // ones; isTwoByte on its own would also accept ASCII.
        if (isOneByte(c)) {
            return 1;
        } else if (isTwoByte(c)) {
            return 2;
        } else if (isThreeByte(c)) {
            return 3;
        } else if (slice.start < slice.end && CharHelper.isSurrogatePair(c, slice.chars[slice.start])) {
            slice.start++;
            return 4;
        }

        // Only a surrogate that does not form a pair reaches here; its replacement characters are
        // measured with the same widths, and any surrogate among them is counted as four bytes.
        List<Character> fallbackChars = getFallbackChars(c, slice.start);
        int count = 0;
        for (Character fallbackChar : fallbackChars) {
            if (isOneByte(fallbackChar)) {
                count++;
            } else if (isTwoByte(fallbackChar)) {
                count += 2;
            } else if (isThreeByte(fallbackChar)) {
                count += 3;
            } else {
                count += 4;
            }
        }
        return count;
    }

    private List<Character> getFallbackChars(char c, int index) {
        List<Character> list = new ArrayList<Character>();
        if (fallback.fallback(c, index)) {
            while (fallback.getRemaining() > 0) {
                list.add(fallback.getNextChar());
            }
            fallback.reset();
        }

        return list;
    }

    @Override
    protected void convert(EncodingState state) {
        char c = state.chars[state.charIndex++];
        if (isOneByte(c)) {
            writeOneByte(state, c);
        } else if (isTwoByte(c)) {
            writeTwoBytes(state, c);
        } else if (isThreeByte(c)) {
            writeThreeBytes(state, c);
        } else {
            // Only surrogates reach this branch.
            writeFallbackChar(state, c);
        }
    }

    private boolean isOneByte(char c) {
        return c < 128;
    }

    private boolean isTwoByte(char c) {
        return c < '\u0800';
    }

    private boolean isThreeByte(char c) {
        return !CharHelper.isSurrogate(c);
    }

    private void writeOneByte(EncodingState state, char c) {
        state.writeByte((byte) c);
    }

    private void writeTwoBytes(EncodingState state, char c) {
        // Example: 'é' (0xE9) gives 0xC0|0x03 and 0x80|0x29, the bytes C3 A9.
        state.writeByte((byte) (0xc0 | c >> 6));
        state.writeByte((byte) (0x80 | c & 0x3f));
    }

    private void writeThreeBytes(EncodingState state, char c) {
        // Example: '€' (0x20AC) gives 0xE0|0x2, 0x80|0x02 and 0x80|0x2C, the bytes E2 82 AC.
        state.writeByte((byte) (0xe0 | c >> 12));
        state.writeByte((byte) (0x80 | c >> 6 & 0x3f));
        state.writeByte((byte) (0x80 | c & 0x3f));
    }

    private void writeFallbackChar(EncodingState state, char c) {
        writeCharOrPair(state, c);
    }

    @Override
    protected void writeCodePoint(EncodingState state, int codePoint) {
        // The cast keeps only the low 16 bits of codePoint before the width checks.
        char c = (char) codePoint;
        if (isOneByte(c)) {
            writeOneByte(state, c);
        } else if (isTwoByte(c)) {
            writeTwoBytes(state, c);
        } else if (isThreeByte(c)) {
            writeThreeBytes(state, c);
        } else {
            writeFallbackChar(state, c);
        }
    }

    @Override
    protected void writeSurrogatePair(EncodingState state, char high, char low) {
        int codePoint = Character.toCodePoint(high, low);
        // Example: U+1F600, the pair D83D DE00, gives F0 9F 98 80.
        state.writeByte((byte) (0xf0 | codePoint >> 18));
        state.writeByte((byte) (0x80 | codePoint >> 12 & 0x3f));
        state.writeByte((byte) (0x80 | codePoint >> 6 & 0x3f));
        state.writeByte((byte) (0x80 | codePoint & 0x3f));
    }

    /**
     * Cursor used by getByteCount, where start is the next unread index and end is exclusive.
     */
    private static class CharSlice {
        public char[] chars;
        public int start;
        public int end;
        public boolean flush;

        public CharSlice(char[] chars, int start, int count, boolean flush) {
            this.chars = chars;
            this.start = start;
            this.end = start + count;
            this.flush = flush;
        }
    }
}
