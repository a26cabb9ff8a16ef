/*
 * Base for stateful byte-to-char decoders. Subclasses supply countChars and decodeBytes, and this
 * class adds argument checks and a flush flag that resets the fallback buffer. It also adds
 * convert, which decodes as many leading bytes as fit in a char range. The fallback buffer is
 * built lazily from the current fallback and dropped when the fallback is replaced, so a buffer
 * returned by getFallbackBuffer always comes from the fallback in use.
 */
package com.belvovio.editor.internal.c.a.pd.internal.encoding;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;

@MarkerAttribute
public abstract class Decoder2 {

    /**
     * Starts as a ReplacementFallback, which with no argument replaces with a question mark.
     */
    private EncoderFallback2 fallback = new ReplacementFallback();
    /**
     * Null until getFallbackBuffer first asks for it, and again after each setFallback.
     */
    private EncoderFallbackBuffer fallbackBuffer;

    protected Decoder2() {
    }

    public EncoderFallback2 getFallback() {
        return fallback;
    }

    public void setFallback(EncoderFallback2 fallback) {
        if (fallback == null) {
            throw new ArgumentNullException2();
        }
        this.fallback = fallback;
        // Clearing the buffer makes the next getFallbackBuffer call build one from the new
        // fallback rather than reuse the old one.
        this.fallbackBuffer = null;
    }

    public EncoderFallbackBuffer getFallbackBuffer() {
        if (fallbackBuffer == null) {
            fallbackBuffer = fallback.createFallbackBuffer();
        }
        return fallbackBuffer;
    }

    public abstract int countChars(byte[] bytes, int byteIndex, int byteCount);

    public abstract int decodeBytes(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex);

    /**
     * With flush set, the fallback buffer is reset before counting, so a count can change decoder
     * state.
     */
    public int countChars(byte[] bytes, int byteIndex, int byteCount, boolean flush) {
        if (flush) {
            reset();
        }
        return countChars(bytes, byteIndex, byteCount);
    }

    public int decodeBytesFlush(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex, boolean flush) {
        // The checks run before any reset; an empty bytes or chars array is always rejected,
        // because the index must be below the length.
        checkByteBuffer(bytes, byteIndex, byteCount);
        checkCharBuffer(chars, charIndex);

        if (flush) {
            reset();
        }
        return decodeBytes(bytes, byteIndex, byteCount, chars, charIndex);
    }

    public void reset() {
        if (this.fallbackBuffer != null) {
            this.fallbackBuffer.reset();
        }
    }

    /**
     * Starts with all byteCount bytes and halves that count until the chars it yields fit in
     * charCount, then decodes that prefix; for example, 10 bytes yielding 6 chars into room for 4
     * are retried at 5 bytes and so on. Flush applies only if the whole input fits, because it is
     * turned off on the first retry.
     */
    public void convert(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex, int charCount, boolean flush, int[] bytesUsed, int[] charsUsed, boolean[] completed) {
        checkByteBuffer(bytes, byteIndex, byteCount);
        checkCharBuffer(chars, charIndex);

        if (charCount < 0 || chars.length < charIndex + charCount) {
            throw new ArgumentOutOfRangeException2("charCount");
        }

        // Do conversion
        bytesUsed[0] = byteCount;
        for (; ; )
        {
            charsUsed[0] = countChars(bytes, byteIndex, bytesUsed[0], flush);
            if (charsUsed[0] <= charCount)
                break;

            flush = false;
            bytesUsed[0] >>= 1; // halve the byte count and retry
        }

        // All bytes read?
        completed[0] = bytesUsed[0] == byteCount;

        // Do the decoding
        decodeBytesFlush(bytes, byteIndex, bytesUsed[0], chars, charIndex, flush);
    }

    private void checkCharBuffer(char[] chars, int charIndex) {
        if (chars == null) {
            throw new ArgumentNullException2("chars");
        }
        // charIndex must point at an existing slot, so even a zero-length write needs a nonempty
        // array.
        if (charIndex < 0 || chars.length <= charIndex) {
            throw new ArgumentOutOfRangeException2("charIndex");
        }
    }

    private void checkByteBuffer(byte[] bytes, int byteIndex, int byteCount) {
        if (bytes == null) {
            throw new ArgumentNullException2("bytes");
        }
        // byteIndex must point at an existing byte, and byteIndex + byteCount must not run past
        // the end.
        if (byteIndex < 0 || bytes.length <= byteIndex) {
            throw new ArgumentOutOfRangeException2("byteIndex");
        }
        if (byteCount < 0 || bytes.length < byteIndex + byteCount) {
            throw new ArgumentOutOfRangeException2("byteCount");
        }
    }
}
