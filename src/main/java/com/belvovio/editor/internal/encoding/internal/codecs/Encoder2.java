/*
 * Codec contract: count bytes, encode into a caller's array at an offset, and clear carried state
 * with reset.
 */
package com.belvovio.editor.internal.encoding.internal.codecs;

public interface Encoder2 {
    int getBytes(char[] chars, int charIndex, int charCount, boolean flush);

    int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex, boolean flush);

    void reset();
}
