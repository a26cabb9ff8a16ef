/*
 * Splits UTF-16 input into single characters and surrogate pairs for subclasses that write code
 * points as bytes. convert sends ordinary characters to writeCodePoint and surrogates to
 * writeCharOrPair. writeCharOrPair hands a complete pair to writeSurrogatePair and routes a lone
 * surrogate through the shared fallback buffer, whose replacement characters are written with
 * writeCodePoint. A high surrogate at the end of a non-flushing call is kept in
 * pendingHighSurrogate, and createState prepends it to the next call's input.
 */
package com.belvovio.editor.internal.bundled.html.runtime.internal.encoders;

import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.bundled.html.runtime.internal.text.EncoderFallback;

/**
 * Converts the Unicode representation so that it can be used by other encodings.
 */
public abstract class SurrogateEncoder extends EncoderBase {

    /**
     * '\0' means no high surrogate is held.
     */
    private char pendingHighSurrogate = '\0';

    protected SurrogateEncoder(EncoderFallback encoding) {
        super(encoding);
    }

    @Override
    public void reset() {
        pendingHighSurrogate = '\0';
    }

    @Override
    protected void convert(EncodingState state) {
        char c = state.chars[state.charIndex++];
        if (CharHelper.isSurrogate(c)) {
            writeCharOrPair(state, c);
        } else {
            writeChar(state, c);
        }
    }

    @Override
    protected EncodingState createState(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex, boolean flush) {
        if (pendingHighSurrogate == '\0') {
            return new EncodingState(chars, charIndex, charCount, bytes, byteIndex, flush);
        }

        char[] prepended = prependPending(chars, charIndex, charCount);
        // Clears the held character once it is copied, so a later call does not prepend it again.
        reset();

        return new EncodingState(prepended, 0, prepended.length, bytes, byteIndex, flush);
    }

    private char[] prependPending(char[] chars, int charIndex, int charCount) {
        char[] result = new char[charCount + 1];
        result[0] = pendingHighSurrogate;
        System.arraycopy(chars, charIndex, result, 1, charCount);
        return result;
    }

    protected void writeChar(EncodingState state, char c) {
        writeCodePoint(state, c);
    }

    protected void writeCharOrPair(EncodingState state, char c) {
        char high = c;

        // A low surrogate with no high surrogate before it ends up here and goes to the fallback
        // at its own index.
        if (!Character.isHighSurrogate(high)) {
            writeBmpChar(state, high);
            return;
        }
        // Example: a non-flushing call ending in 0xD83D stores it; the next call starting with
        // 0xDE00 sees both in the prepended array and writes them as one pair.
        if (state.charIndex >= state.charEnd) {
            holdHighSurrogate(state, high);
            return;
        }

        char low = state.chars[state.charIndex];
        // The following character is not consumed here, so the next loop pass still converts it.
        if (!Character.isLowSurrogate(low)) {
            writeUnpairedHigh(state, high);
            return;
        }

        state.charIndex++;
        writeSurrogatePair(state, high, low);
    }

    protected void writeBmpChar(EncodingState state, char c) {
        writeFallback(state, c, state.charIndex - 1);
    }

    protected void holdHighSurrogate(EncodingState state, char high) {
        if (state.flush) {
            writeFallback(state, high, state.charIndex - 1);
        } else {
            pendingHighSurrogate = high;
        }
    }

    protected void writeUnpairedHigh(EncodingState state, char high) {
        writeFallback(state, high, state.charIndex);
    }

    protected abstract void writeSurrogatePair(EncodingState state, char high, char low);

    protected void writeFallback(EncodingState state, char c, int index) {
        // The fallback buffer is shared by every call on this encoder, so it is reset after
        // draining; when fallback returns false nothing is written.
        if (fallback.fallback(c, index)) {
            while (fallback.getRemaining() > 0) {
                writeCodePoint(state, fallback.getNextChar());
            }
            fallback.reset();
        }
    }

    protected abstract void writeCodePoint(EncodingState state, int codePoint);
}
