package com.belvovio.editor.internal.bundled.html.runtime.internal.encoders;

/**
 * Converts Unicode characters into bytes, keeping state (such as a pending high surrogate) between
 * calls until it is flushed or reset.
 */
public interface Encoder
{
    /**
     * Returns the number of bytes the characters encode to, flushing any pending state.
     */
    int getByteCount(char[] chars, int charIndex, int charCount);

    /**
     * Returns the number of bytes the characters encode to.
     */
    int getByteCount(char[] chars, int charIndex, int charCount, boolean flush);

    /**
     * Encodes the characters into bytes from byteIndex, flushing any pending state; returns the bytes written.
     */
    int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex);

    /**
     * Encodes the characters into bytes from byteIndex; returns the bytes written.
     */
    int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex, boolean flush);

    /**
     * Drops any pending state.
     */
    void reset();
}
