/*
 * Base for stateful char-to-byte encoders. Subclasses supply countBytes and encodeChars, and
 * convert uses them to encode the longest prefix of a char range, found by halving, whose bytes
 * fit a byte range. The fallback buffer is rebuilt after each fallback change, and reset touches
 * it only if it exists.
 */
package com.belvovio.editor.internal.c.a.pd.internal.encoding;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;

/**
 * Base encoder. The fallback defaults to ReplacementFallback, and its buffer is created only on
 * first request.
 */
@MarkerAttribute
public abstract class Encoder2 {

    private EncoderFallback2 fallback = new ReplacementFallback();
    private EncoderFallbackBuffer fallbackBuffer;

    protected Encoder2() {
    }

    public EncoderFallback2 getFallback() {
        return fallback;
    }

    public void setFallback(EncoderFallback2 fallback) {
        if (fallback == null) {
            throw new ArgumentNullException2();
        }
        this.fallback = fallback;
        // Dropping the buffer makes getFallbackBuffer build the next one from the new fallback.
        this.fallbackBuffer = null;
    }

    public EncoderFallbackBuffer getFallbackBuffer() {
        if (fallbackBuffer == null) {
            fallbackBuffer = getFallback().createFallbackBuffer();
        }
        return fallbackBuffer;
    }

    public abstract int countBytes(char[] chars, int charIndex, int charCount, boolean flush);

    public abstract int encodeChars(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex, boolean flush);

    public void reset() {
        if (fallbackBuffer != null) {
            fallbackBuffer.reset();
        }
    }

    /**
     * Tries all charCount chars, and whenever their byte count exceeds byteCount, halves the char
     * count and retries with flush off; for example, 8 chars into 5 bytes are tried as 8, then 4,
     * 2 and 1 until one fits.
     */
    public void convert(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex, int byteCount, boolean flush, int[] charsUsed, int[] bytesUsed, boolean[] completed) {
        // Check parameters
        if (chars == null) {
            throw new ArgumentNullException2("chars");
        }
        if (bytes == null) {
            throw new ArgumentNullException2("bytes");
        }
        if (charIndex < 0) {
            throw new ArgumentOutOfRangeException2("charIndex");
        }
        if (charCount < 0 || chars.length < charIndex + charCount) {
            throw new ArgumentOutOfRangeException2("charCount");
        }
        if (byteIndex < 0) {
            throw new ArgumentOutOfRangeException2("byteIndex");
        }
        if (byteCount < 0 || bytes.length < byteIndex + byteCount) {
            throw new ArgumentOutOfRangeException2("byteCount");
        }

        // Do conversion
        charsUsed[0] = charCount;
        // Empty input into an empty byte range counts as completed, with nothing used.
        if (charCount == 0 && byteCount == 0) {
            completed[0] = true;
            charsUsed[0] = 0;
            bytesUsed[0] = 0;
        }
        while (charsUsed[0] > 0)
        {
            if (countBytes(chars, charIndex, charsUsed[0], flush) <= byteCount) {
                bytesUsed[0] = encodeChars(chars, charIndex, charsUsed[0], bytes, byteIndex, flush);
                // Completion also needs the fallback buffer to be drained, so pending replacement
                // chars leave completed false and call for another convert.
                completed[0] = charsUsed[0] == charCount && (fallbackBuffer == null || fallbackBuffer.remaining() == 0);
                break;
            }
            // Didn't fit, try less characters
            flush = false;
            charsUsed[0] /= 2;
        }
    }
}
