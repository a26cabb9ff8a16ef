/*
 * Drives encoding as a template: the array-based getBytes validates arguments, builds an
 * EncodingState with createState, calls encodeNext until the state's char cursor reaches its end,
 * then calls finish and returns the number of bytes written. Subclasses supply encodeNext, which
 * must advance state.charIndex by at least one on each call or the loop never ends. They may also
 * override createState and finish to carry state between calls. The count-only overloads encode
 * into a scratch array sized by getByteCount.
 */
package com.belvovio.editor.internal.encoding.internal.codecs;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.encoding.EncoderHelper;
import com.belvovio.editor.internal.encoding.FallbackBuffer;

public abstract class AbstractEncoder implements Encoder2 {
    protected EncoderHelper fallback;
    protected FallbackBuffer fallbackBuffer;

    /**
     * The fallback helper must be non-null; its buffer is created once here and reused by every
     * call on this instance.
     */
    protected AbstractEncoder(EncoderHelper fallback) {
        this.fallback = fallback;
        this.fallbackBuffer = fallback.createFallbackBuffer();
    }

    protected abstract int getByteCount(int charCount);

    public int getBytes(char[] chars, int charIndex, int charCount) {
        return this.getBytes(chars, charIndex, charCount, true);
    }

    // Returns the byte count by encoding into a scratch buffer.
    @Override
    public int getBytes(char[] chars, int charIndex, int charCount, boolean flush) {
        return this.getBytes(chars, charIndex, charCount, new byte[this.getByteCount(charCount)], 0, flush);
    }

    public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex) {
        return this.getBytes(chars, charIndex, charCount, bytes, byteIndex, true);
    }

    @Override
    public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex, boolean flush) {
        this.validateArgs(chars, charIndex, charCount, bytes, byteIndex);
        // This check comes after validation, so null arrays still throw for an empty range. An
        // empty call also returns before finish, so it flushes nothing even when flush is true.
        if (charCount == 0)
            return 0;

        EncodingState state = this.createState(chars, charIndex, charCount, bytes, byteIndex, flush);
        while (state.charIndex < state.charEnd) {
            this.encodeNext(state);
        }

        this.finish(state);
        // Gives the bytes written by this call; for example, starting at byteIndex 3 and ending at
        // 8 returns 5.
        return state.byteIndex - byteIndex;
    }

    protected EncodingState createState(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex, boolean flush) {
        return new EncodingState(chars, charIndex, charCount, bytes, byteIndex, flush);
    }

    protected abstract void encodeNext(EncodingState state);

    protected void finish(EncodingState state) {
    }

    /**
     * charIndex may equal chars.length and byteIndex may equal bytes.length. Output room is not
     * checked here, so a short array fails in EncodingState.writeByte after earlier bytes are
     * already stored.
     */
    protected void validateArgs(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex) {
        if (chars == null)
            throw new ArgumentNullException("chars");

        if (bytes == null)
            throw new ArgumentNullException("bytes");

        if (charIndex < 0 || charIndex > chars.length)
            throw new ArgumentOutOfRangeException("charIndex", "ArgRange_Array");

        if (charCount < 0 || charCount > chars.length - charIndex)
            throw new ArgumentOutOfRangeException("charCount", "ArgRange_Array");

        if (byteIndex < 0 || byteIndex > bytes.length)
            throw new ArgumentOutOfRangeException("byteIndex", "ArgRange_Array");
    }
}
