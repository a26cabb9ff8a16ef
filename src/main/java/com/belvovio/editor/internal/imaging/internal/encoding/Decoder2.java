/*
 * Abstract base for decoders that turn bytes into chars. Subclasses supply the counting and
 * converting methods, and this class adds argument checks, an optional flush that resets fallback
 * state, and a bounded conversion. It holds a fallback, which is a replacement fallback by
 * default, and builds a single fallback buffer from it on first use. That buffer is dropped when
 * the fallback changes and cleared by reset. convertLimited counts first, halves the byte count
 * until the chars fit the output, then decodes that prefix.
 */
package com.belvovio.editor.internal.imaging.internal.encoding;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.EncoderFallback2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.EncoderFallbackBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ReplacementFallback;

@Attribute2
public abstract class Decoder2
{
    private EncoderFallback2 fallback = new ReplacementFallback();
    /**
     * Null until the first getFallbackBuffer call and again after setFallback, which is why reset
     * has to check for null.
     */
    private EncoderFallbackBuffer fallbackBuffer;

    protected Decoder2()
    {
    }

    public EncoderFallback2 getFallback()
    {
        return fallback;
    }

    public void setFallback(EncoderFallback2 fallback)
    {
        if (fallback == null)
        {
            throw new ArgumentNullException();
        }

        this.fallback = fallback;
        // Drops the buffer built from the old fallback, so the next getFallbackBuffer call creates
        // one from the new fallback.
        this.fallbackBuffer = null;
    }

    public EncoderFallbackBuffer getFallbackBuffer()
    {
        if (fallbackBuffer == null)
        {
            fallbackBuffer = fallback.createFallbackBuffer();
        }

        return fallbackBuffer;
    }

    public abstract int getCharCount(byte[] bytes, int index, int count);

    public abstract int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex);

    /**
     * Unlike getCharsWithFlush, this does no argument checks of its own and leaves validation to
     * the subclass getCharCount.
     */
    public int getCharCountWithFlush(byte[] bytes, int index, int count, boolean flush)
    {
        if (flush)
        {
            reset();
        }
        return getCharCount(bytes, index, count);
    }

    public int getCharsWithFlush(byte[] bytes, int index, int count, char[] chars, int charIndex, boolean flush)
    {
        checkBytes(bytes, index, count);
        checkChars(chars, charIndex);

        if (flush)
        {
            reset();
        }

        return getChars(bytes, index, count, chars, charIndex);
    }

    public void reset()
    {
        if (fallbackBuffer != null)
        {
            fallbackBuffer.reset();
        }
    }

    /**
     * Results come back through element 0 of bytesUsed, charsUsed and completed, so each of those
     * arrays must be non-null and hold at least one element.
     */
    public void convertLimited(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex, int charCount, boolean flush, int[] bytesUsed, int[] charsUsed, boolean[] completed)
    {
        checkBytes(bytes, byteIndex, byteCount);
        checkChars(chars, charIndex);

        // The destination must have room for the whole charCount window starting at charIndex, not
        // just a valid start index.
        if (charCount < 0 || chars.length < charIndex + charCount)
        {
            throw new ArgumentOutOfRangeException("charCount");
        }

        bytesUsed[0] = byteCount;

        while (true)
        {
            // Example: if 12 bytes count as 6 chars and charCount is 4, the count is retried with
            // 6 bytes; if those give 3 chars, the loop stops with bytesUsed 6 and charsUsed 3.
            charsUsed[0] = getCharCountWithFlush(bytes, byteIndex, bytesUsed[0], flush);
            if (charsUsed[0] <= charCount)
            {
                break;
            }

            // Once input has to be cut, flush is turned off, so neither the shorter counts nor the
            // final decode reset the fallback buffer.
            flush = false;
            bytesUsed[0] >>= 1;
        }

        // True only when the whole requested byte range fitted without halving.
        completed[0] = bytesUsed[0] == byteCount;
        // The char count returned here is discarded; charsUsed keeps the value from the counting
        // pass.
        getCharsWithFlush(bytes, byteIndex, bytesUsed[0], chars, charIndex, flush);
    }

    private void checkChars(char[] chars, int charIndex)
    {
        if (chars == null)
        {
            throw new ArgumentNullException("chars");
        }
        // charIndex must be strictly below the length, so an empty chars array is rejected even
        // when nothing would be written.
        if (!(charIndex >= 0 && chars.length > charIndex))
        {
            throw new ArgumentOutOfRangeException("charIndex");
        }
    }

    private void checkBytes(byte[] bytes, int index, int count)
    {
        if (bytes == null)
        {
            throw new ArgumentNullException("bytes");
        }
        // The same strict rule applies to bytes: count may be 0, but index must point inside a
        // non-empty array.
        if (!(index >= 0 && bytes.length > index))
        {
            throw new ArgumentOutOfRangeException("byteIndex");
        }
        if (!(count >= 0 && bytes.length >= index + count))
        {
            throw new ArgumentOutOfRangeException("byteCount");
        }
    }
}
