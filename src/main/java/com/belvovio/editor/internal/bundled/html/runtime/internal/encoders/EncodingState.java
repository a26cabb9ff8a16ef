/*
 * Carries the input, the output buffer and both cursors for one encode call; converters read chars
 * from charIndex up to charEnd and append bytes through writeByte.
 */
package com.belvovio.editor.internal.bundled.html.runtime.internal.encoders;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

public class EncodingState {

    public char[] chars;

    public byte[] bytes;

    public int charIndex;

    public int charEnd;

    public int byteIndex;

    public boolean flush;

    public EncodingState(
            char[] chars, int charIndex, int count,
            byte[] bytes, int byteIndex, boolean flush) {
        this.chars = chars;
        this.bytes = bytes;
        this.charIndex = charIndex;
        // charEnd is exclusive.
        this.charEnd = charIndex + count;
        this.byteIndex = byteIndex;
        this.flush = flush;
    }

    public void writeByte(byte value) {
        // Writing past the end of the array throws instead of growing it, so callers must size
        // bytes beforehand.
        if (byteIndex >= bytes.length) {
            throw new ArgumentException("Insufficient Space", "bytes");
        }
        bytes[byteIndex++] = value;
    }
}
