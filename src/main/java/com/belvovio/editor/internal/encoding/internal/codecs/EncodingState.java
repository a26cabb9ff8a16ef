/*
 * Holds the read and write cursors of one encoding call. Encoders advance charIndex up to the
 * exclusive charEnd and write through writeByte, which checks room for each byte and throws
 * ArgumentException when the array is full, leaving bytes already written in place.
 */
package com.belvovio.editor.internal.encoding.internal.codecs;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

public class EncodingState {
    public char[] chars;
    public byte[] bytes;
    public int charIndex;
    public int charEnd;
    public int byteIndex;
    public boolean flush;

    public EncodingState(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex, boolean flush) {
        this.chars = chars;
        this.bytes = bytes;
        this.charIndex = charIndex;
        this.charEnd = charIndex + charCount;
        this.byteIndex = byteIndex;
        this.flush = flush;
    }

    public void writeByte(byte b) {
        if (this.byteIndex >= this.bytes.length)
            throw new ArgumentException("Insufficient Space", "bytes");

        this.bytes[this.byteIndex++] = b;
    }
}
