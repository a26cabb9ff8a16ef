/*
 * Holds the cursor state for feeding replacement characters into an encoding. setup records the
 * chunk range and fallback buffer, fallbackForChar hands an unencodable char or surrogate pair to
 * the subclass's encodeChar or encodeSurrogatePair, and nextChar then drains the characters
 * produced. inFallback and recursionCount guard against a fallback that keeps re-entering itself.
 */
package com.belvovio.editor.internal.presentation.text;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;

public abstract class Encoder2 {
    public int charIndex;
    public int charLimit;
    public ByteBuffer2 fallbackBuffer;
    public boolean isLastChunk;
    public boolean fallbackPending;
    public boolean inFallback = false;
    public int recursionCount = 0;


    public abstract char nextChar();
    public abstract boolean hasMore();
    public abstract int remaining();
    public abstract boolean encodeChar(char ch, int index);
    public abstract boolean encodeSurrogatePair(char high, char low, int index);

    /**
     * Pulls characters until nextChar returns '\0', the end marker every drain loop here relies
     * on.
     */
    public void skipAll() { while (nextChar() != '\0') { } }

    /**
     * charLimit, fallbackBuffer and isLastChunk keep their values; only setup replaces them.
     */
    public final void reset() {
        this.charIndex = 0;
        this.inFallback = false;
        this.recursionCount = 0;
        skipAll();
    }

    public final void setup(int charIndex, int charLimit, ByteBuffer2 fallbackBuffer, boolean isLastChunk) {
        this.charIndex = charIndex;
        this.charLimit = charLimit;
        this.fallbackBuffer = fallbackBuffer;
        this.isLastChunk = isLastChunk;
        this.fallbackPending = false;
        this.inFallback = false;
        this.recursionCount = 0;
    }

    public final char nextCharTracked() {
        char nch = nextChar();
        // inFallback stays true while replacement chars are still coming, and the recursion
        // counter restarts once they run out.
        this.inFallback = nch != '\0';
        if (nch == '\0') this.recursionCount = 0;
        return nch;
    }

    public boolean fallbackForChar(char charUnknown, char[] chars, int[] charsUsed) {
        // Index of the unknown char relative to the chunk start, because charsUsed[0] already
        // points past it: charIndex 10 and charsUsed[0] 13 give 2.
        int codeValue = (charsUsed[0] - this.charIndex) - 1;
        if (CharHelper.isHighSurrogate(charUnknown)) {
            // A high surrogate at the chunk end cannot be paired yet; with a non-empty fallback
            // buffer it is parked as pendingChar when this is the last chunk, and the call reports
            // no fallback.
            if (charsUsed[0] >= this.charLimit) {
                if (this.fallbackBuffer != null && !this.fallbackBuffer.isEmpty()) {
                    if (this.isLastChunk) {
                        this.fallbackPending = true;
                        this.fallbackBuffer.pendingChar = charUnknown;
                    }

                    this.inFallback = false;
                    return false;
                }
            } else {
                char ch2 = chars[charsUsed[0]];
                if (CharHelper.isLowSurrogate(ch2)) {
                    if (this.inFallback) {
                        // The post-increment lets 251 re-entries pass and throws on the next one.
                        if (this.recursionCount++ > 250) {
                            throwRecursiveFallback(CharHelper.toCodePoint(charUnknown, ch2));
                        }
                    }

                    // Consumes the low surrogate so the caller's cursor skips both halves of the
                    // pair.
                    ++charsUsed[0];
                    this.inFallback = this.encodeSurrogatePair(charUnknown, ch2, codeValue);
                    return this.inFallback;
                }
            }
        }

        if (this.inFallback) {
            if (this.recursionCount++ > 250) {
                throwRecursiveFallback(charUnknown);
            }
        }

        this.inFallback = this.encodeChar(charUnknown, codeValue);
        return this.inFallback;
    }

    public final void throwRecursiveFallback(int codePoint) {
        throw new ArgumentException(ResourceStrings.format("Recursive fallback not allowed for character \\\\u{0:X4}.", codePoint), "chars");
    }
}
