package com.belvovio.editor.internal.bundled.html.runtime.internal.encoders;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.bundled.html.runtime.internal.text.EncoderFallback;
import com.belvovio.editor.internal.bundled.html.runtime.internal.text.EncoderFallbackBuffer;

/**
 * A facility to convert Unicode text into bytes for consumption by streams or other binary-oriented APIs.
 */
public abstract class EncoderBase implements Encoder {
    protected EncoderFallback encoder;
    protected EncoderFallbackBuffer fallback;

    /**
     * Creates a new encoder that uses the given fallback for characters it cannot encode.
     */
    protected EncoderBase(EncoderFallback encoding) {
        encoder = encoding;
        // A single fallback buffer is created per encoder and reused for every character. Callers
        // reset it after draining.
        fallback = encoding.createFallbackBuffer();
    }

    protected abstract int getMaxByteCount(int charCount);

    /**
     * Returns the number of bytes produced by encoding the given characters, flushing any pending state.
     */
    @Override
    public int getByteCount(char[] chars, int charIndex, int charCount) {
        // The overloads without a flush argument flush, so any held partial state is written out.
        return getByteCount(chars, charIndex, charCount, true);
    }

    /**
     * Returns the number of bytes produced by encoding the given characters into a scratch buffer.
     */
    @Override
    public int getByteCount(char[] chars, int charIndex, int charCount, boolean flush) {
        // Counting really encodes into a throwaway buffer sized by getMaxByteCount. It runs
        // convert and flush just like getBytes, so encoder fields they change are changed by
        // counting too.
        return getBytes(chars, charIndex, charCount, new byte[getMaxByteCount(charCount)], 0, flush);
    }

    /**
     * Writes the encoded characters into a caller-supplied byte buffer, flushing any pending state.
     */
    @Override
    public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex) {
        return getBytes(chars, charIndex, charCount, bytes, byteIndex, true);
    }

    /**
     * Writes the encoded characters into a caller-supplied byte buffer and returns the number of bytes written.
     */
    @Override
    public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex, boolean flush) {
        checkArguments(chars, charIndex, charCount, bytes, byteIndex);

        // Empty input returns before createState and flush. Pending state is then neither consumed
        // nor flushed, even when flush is true.
        if (charCount == 0) {
            return 0;
        }

        EncodingState state = createState(chars, charIndex, charCount, bytes, byteIndex, flush);

        // Each convert call must advance state.charIndex, or this loop never ends.
        while (state.charIndex < state.charEnd) {
            convert(state);
        }

        flush(state);

        // Returns only the bytes written by this call, measured from the caller's byteIndex.
        return state.byteIndex - byteIndex;
    }

    protected EncodingState createState(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex, boolean flush) {
        return new EncodingState(chars, charIndex, charCount, bytes, byteIndex, flush);
    }

    protected abstract void convert(EncodingState state);

    protected void flush(EncodingState state) {
        // Do nothing unless overridden
    }

    /**
     * An index equal to the array length is accepted. Output space is not checked here;
     * EncodingState.writeByte throws once the buffer fills.
     */
    protected void checkArguments(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex) {
        if (chars == null) {
            throw new ArgumentNullException("chars");
        }
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }
        if (charIndex < 0 || charIndex > chars.length) {
            throw new ArgumentOutOfRangeException("charIndex", "ArgRange_Array");
        }
        if (charCount < 0 || charCount > chars.length - charIndex) {
            throw new ArgumentOutOfRangeException("charCount", "ArgRange_Array");
        }
        if (byteIndex < 0 || byteIndex > bytes.length) {
            throw new ArgumentOutOfRangeException("byteIndex", "ArgRange_Array");
        }
    }

}
