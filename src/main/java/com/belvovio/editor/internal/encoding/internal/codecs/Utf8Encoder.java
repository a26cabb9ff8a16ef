/*
 * Encodes UTF-16 chars as UTF-8: one byte below 128, two below 2048, three for other
 * non-surrogates, and four for a valid surrogate pair built from its combined code point.
 * Surrogates go through the inherited encodeChar, which pairs them, holds a trailing high
 * surrogate when not flushing, or sends them to the fallback. The fallback's replacement chars are
 * then encoded again through writeCodePoint. The count-only getBytes walks a CharSpan and sizes
 * each char the same way, using the fallback buffer for unpaired surrogates, without writing any
 * bytes.
 */
package com.belvovio.editor.internal.encoding.internal.codecs;

import com.belvovio.editor.internal.encoding.EncoderHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Utf8Encoder extends SurrogateAwareEncoder {

    public Utf8Encoder(EncoderHelper fallback) {
        super(fallback);
    }

    @Override
    protected int getByteCount(int charCount) {
        // Three bytes covers the largest BMP char, a pair needs 4 bytes for 2 chars, and the extra
        // char allows for a held high surrogate: 2 chars give (2+1)*3 = 9.
        return (charCount + 1) * 3;
    }

    @Override
    public int getBytes(char[] chars, int charIndex, int charCount, boolean flush) {
        int byteCount = 0;
        CharSpan input = new CharSpan(chars, charIndex, charCount, flush);
        while (input.index < input.end) {
            byteCount += this.countBytes(input, input.chars[input.index++]);
        }

        return byteCount;
    }

    private int countBytes(CharSpan input, char char1) {
        if (this.isAscii(char1)) {
            return 1;
        } else if (this.isTwoByte(char1)) {
            return 2;
        } else if (this.isNonSurrogate(char1)) {
            return 3;
        } else if (input.index >= input.end || !CharHelper.isSurrogatePair(char1, input.chars[input.index])) {
            int count = 0;
            List charList = this.getFallbackChars(char1, input.index);
            Iterator iterator = charList.iterator();

            while (iterator.hasNext()) {
                char c = (char) (Character) iterator.next();
                if (this.isAscii(c)) {
                    ++count;
                } else if (this.isTwoByte(c)) {
                    count += 2;
                } else if (this.isNonSurrogate(c)) {
                    count += 3;
                } else {
                    count += 4;
                }
            }

            return count;
        } else {
            // Consumes the low surrogate so the pair counts once, as 4 bytes.
            ++input.index;
            return 4;
        }
    }

    private List<Character> getFallbackChars(char c, int index) {
        List<Character> chars = new ArrayList<Character>();
        // index is the position just past the surrogate. The buffer is reset after draining so it
        // is ready for the next fallback, and the list stays empty when fallback returns false.
        if (this.fallbackBuffer.fallback(c, index)) {
            while (this.fallbackBuffer.getRemaining() > 0) {
                chars.add(Character.valueOf(this.fallbackBuffer.getNextChar()));
            }

            this.fallbackBuffer.reset();
        }

        return chars;
    }

    @Override
    protected void encodeNext(EncodingState state) {
        char c = state.chars[state.charIndex++];
        if (this.isAscii(c)) {
            this.writeAscii(state, c);
        } else if (this.isTwoByte(c)) {
            this.writeTwoBytes(state, c);
        } else if (this.isNonSurrogate(c)) {
            this.writeThreeBytes(state, c);
        } else {
            this.writeReplacement(state, c);
        }
    }

    private boolean isAscii(char c) {
        return c < 128;
    }

    private boolean isTwoByte(char c) {
        return c < 2048;
    }

    private boolean isNonSurrogate(char c) {
        return !CharHelper.isSurrogate(c);
    }

    private void writeAscii(EncodingState state, char c) {
        state.writeByte((byte) c);
    }

    private void writeTwoBytes(EncodingState state, char c) {
        // 'é' (0xE9) gives 192|(0xE9>>6) = 0xC3 and 128|(0xE9&63) = 0xA9.
        state.writeByte((byte) (192 | c >> 6));
        state.writeByte((byte) (128 | c & 63));
    }

    private void writeThreeBytes(EncodingState state, char c) {
        // '€' (0x20AC) gives E2 82 AC: 224|2, then 128|(0x82&63), then 128|0x2C.
        state.writeByte((byte) (224 | c >> 12));
        state.writeByte((byte) (128 | c >> 6 & 63));
        state.writeByte((byte) (128 | c & 63));
    }

    private void writeReplacement(EncodingState state, char c) {
        this.encodeChar(state, c);
    }

    @Override
    protected void writeCodePoint(EncodingState state, int charCode) {
        char c = (char) charCode;
        if (this.isAscii(c)) {
            this.writeAscii(state, c);
        } else if (this.isTwoByte(c)) {
            this.writeTwoBytes(state, c);
        } else if (this.isNonSurrogate(c)) {
            this.writeThreeBytes(state, c);
        } else {
            this.writeReplacement(state, c);
        }

    }

    @Override
    protected void writeSurrogatePair(EncodingState state, char char1, char char2) {
        int codePoint = Character.toCodePoint(char1, char2);
        // U+1F600 gives F0 9F 98 80, built from bits 18 and up, 12 to 17, 6 to 11 and 0 to 5.
        state.writeByte((byte) (240 | codePoint >> 18));
        state.writeByte((byte) (128 | codePoint >> 12 & 63));
        state.writeByte((byte) (128 | codePoint >> 6 & 63));
        state.writeByte((byte) (128 | codePoint & 63));
    }

    /**
     * Read cursor for counting, kept apart from EncodingState so no output array is needed.
     */
    private static class CharSpan {
        public char[] chars;
        public int index;
        public int end;
        public boolean flush;

        public CharSpan(char[] chars, int charIndex, int charCount, boolean flush) {
            this.chars = chars;
            this.index = charIndex;
            this.end = charIndex + charCount;
            this.flush = flush;
        }
    }
}
