/*
 * Base for encoders that turn char arrays into bytes through the subclass's countBytes and
 * encodeChars. It lazily creates one Encoder2 from its fallback, or from the default fallback when
 * none is set. It offers two bounded entry points: getBytes encodes into scratch arrays and copies
 * as many bytes as fit, and encodeWithLimits shrinks the char count until the output fits.
 */
package com.belvovio.editor.internal.presentation.text;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;

public abstract class Transcoder {
    public EncoderFallback2 encoderFallback = null;
    public Encoder2 encoder = null;

    protected Transcoder() { }

    public final EncoderFallback2 getEncoderFallback() {
        return this.encoderFallback;
    }

    public final Encoder2 getEncoder() {
        // Created on first request and reused afterwards; hasEncoder tests the field without
        // creating one.
        if (this.encoder == null) {
            if (this.encoderFallback != null) {
                this.encoder = this.encoderFallback.createEncoder();
            } else {
                this.encoder = EncoderFallback2.getDefault().createEncoder();
            }
        }
        return this.encoder;
    }

    public final boolean hasEncoder() {
        return this.encoder != null;
    }

    /**
     * Encodes an empty input with flush set, so any buffered state is written into a buffer sized
     * by countBytes. It then drains the encoder only if one already exists.
     */
    public void reset() {
        char[] chars = new char[0];
        byte[] bytes = new byte[countBytes(chars, 0, 0, true)];
        encodeChars(chars, 0, 0, bytes, 0, true);

        if (this.encoder != null) {
            Encoder2 encoder = this.encoder;
            encoder.skipAll();
        }
    }

    public abstract int countBytes(char[] chars, int charIndex, int charCount, boolean flush);

    public abstract int encodeChars(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex, boolean flush);

    public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex, int byteCount, boolean flush) {
        if (bytes == null || chars == null)
            throw new ArgumentNullException(bytes == null ? "bytes" : "chars", "Array cannot be null.");

        if (charCount < 0 || byteCount < 0)
            throw new ArgumentOutOfRangeException(charCount < 0 ? "charCount" : "byteCount", "Non-negative number required.");

        // Copies the requested slice so that encodeChars sees it starting at index 0; nbytes is
        // sized to byteCount.
        char[] nchars = new char[charCount];
        for (int i = 0; i < charCount; i++)
            nchars[i] = chars[i + charIndex];

        byte[] nbytes = new byte[byteCount];

        int bytesUsed = encodeChars(nchars, 0, charCount, nbytes, 0, flush);

        // Returns the smaller of the reported byte count and byteCount, so no more than byteCount
        // bytes are copied into the caller's array.
        int count = bytesUsed < byteCount ? bytesUsed : byteCount;
        for (int i = 0; i < count; i++)
            bytes[i + byteIndex] = nbytes[i];

        return count;
    }

    public void encodeWithLimits(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex, int byteCount, boolean flush, int[] charsUsed, int[] bytesUsed, boolean[] completed) {

        if (bytes == null || chars == null)
            throw new ArgumentNullException(bytes == null ? "bytes" : "chars", "Array cannot be null.");

        if (charCount < 0 || byteCount < 0)
            throw new ArgumentOutOfRangeException(charCount < 0 ? "charCount" : "byteCount", "Non-negative number required.");


        if (chars == null || bytes == null)
            throw new ArgumentNullException(chars == null ? "chars" : "bytes", "Array cannot be null.");

        if (charIndex < 0 || charCount < 0)
            throw new ArgumentOutOfRangeException(charIndex < 0 ? "charIndex" : "charCount", "Non-negative number required.");

        if (byteIndex < 0 || byteCount < 0)
            throw new ArgumentOutOfRangeException(byteIndex < 0 ? "byteIndex" : "byteCount", "Non-negative number required.");

        if (chars.length - charIndex < charCount)
            throw new ArgumentOutOfRangeException("chars", "Index and count must refer to a location within the buffer.");

        if (bytes.length - byteIndex < byteCount)
            throw new ArgumentOutOfRangeException("bytes", "Index and count must refer to a location within the buffer.");

        // Starts from all chars; charsUsed, bytesUsed and completed are one-element arrays that
        // serve as output values.
        charsUsed[0] = charCount;

        // Halve the number of chars until the encoded result fits into byteCount
        for (;;) {
            // With 10 chars at 2 bytes each and byteCount 12, the first pass needs 20 bytes and
            // fails, and 5 chars need 10 bytes and fit, so charsUsed ends at 5. A charCount of 0
            // throws at once.
            if (charsUsed[0] <= 0) {
                throw new ArgumentException("Conversion buffer overflow.");
            }

            if (countBytes(chars, charIndex, charsUsed[0], flush) <= byteCount) {
                break;
            }

            // Once the input has been cut, later chars will still follow, so this call must not
            // flush encoder state.
            flush = false;
            charsUsed[0] /= 2;
        }

        bytesUsed[0] = encodeChars(chars, charIndex, charsUsed[0], bytes, byteIndex, flush);

        // Complete only when every char was taken and the encoder, if created, has no replacement
        // chars left.
        completed[0] = charsUsed[0] == charCount && (encoder == null || encoder.remaining() == 0);
    }
}
