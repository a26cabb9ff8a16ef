package com.belvovio.editor.internal.encoding.internal.codecs;

import com.belvovio.editor.internal.encoding.EncoderHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;

public abstract class SurrogateAwareEncoder extends AbstractEncoder {
    // High surrogate kept from a previous call made without flush.
    private char highSurrogate = '\u0000';

    protected SurrogateAwareEncoder(EncoderHelper fallback) {
        super(fallback);
    }

    @Override
    public void reset() {
        this.highSurrogate = 0;
    }

    @Override
    protected void encodeNext(EncodingState state) {
        char next = state.chars[state.charIndex++];
        if (!CharHelper.isSurrogate(next)) {
            this.writeChar(state, next);
        } else {
            this.encodeChar(state, next);
        }

    }

    @Override
    protected EncodingState createState(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex, boolean flush) {
        if (this.highSurrogate == 0) {
            return new EncodingState(chars, charIndex, charCount, bytes, byteIndex, flush);
        } else {
            chars = this.copyWithPending(chars, charIndex, charCount);
            this.reset();
            return new EncodingState(chars, 0, chars.length, bytes, byteIndex, flush);
        }
    }

    private char[] copyWithPending(char[] chars, int charIndex, int charCount) {
        char[] newChars = new char[charCount + 1];
        newChars[0] = this.highSurrogate;
        System.arraycopy(chars, charIndex, newChars, 1, charCount);
        return newChars;
    }

    protected void writeChar(EncodingState state, char c) {
        this.writeCodePoint(state, c);
    }

    protected void encodeChar(EncodingState state, char c) {
        char next = c;
        if (!Character.isHighSurrogate(next)) {
            this.writeBmpChar(state, next);
        } else if (state.charIndex >= state.charEnd) {
            this.holdHighSurrogate(state, next);
        } else {
            char low = state.chars[state.charIndex];
            if (!Character.isLowSurrogate(low)) {
                this.writeLoneSurrogate(state, next);
            } else {
                ++state.charIndex;
                this.writeSurrogatePair(state, next, low);
            }
        }
    }

    protected void writeBmpChar(EncodingState state, char c) {
        this.writeFallback(state, c, state.charIndex - 1);
    }

    protected void holdHighSurrogate(EncodingState state, char c) {
        if (state.flush) {
            this.writeFallback(state, c, state.charIndex - 1);
        } else {
            this.highSurrogate = c;
        }
    }

    protected void writeLoneSurrogate(EncodingState state, char c) {
        this.writeFallback(state, c, state.charIndex);
    }

    protected abstract void writeSurrogatePair(EncodingState state, char char1, char char2);

    protected void writeFallback(EncodingState state, char c, int index) {
        if (this.fallbackBuffer.fallback(c, index)) {
            while (this.fallbackBuffer.getRemaining() > 0) {
                this.writeCodePoint(state, this.fallbackBuffer.getNextChar());
            }

            this.fallbackBuffer.reset();
        }

    }

    protected abstract void writeCodePoint(EncodingState state, int charCode);
}
