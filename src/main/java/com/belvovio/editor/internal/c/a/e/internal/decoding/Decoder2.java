package com.belvovio.editor.internal.c.a.e.internal.decoding;

/**
 * A decoder that decodes a sequence of bytes into a sequence of characters.
 */
public interface Decoder2 {
    /**
     * Sets this {@link Decoder2} to its initial state.
     */
    void reset();

    /**
     * Decodes a sequence of bytes from the {@code bytes} byte array
     * starting at the index specified by {@code bytesIndex}.
     *
     * @param bytes      The array of bytes to decode.
     * @param bytesIndex The index of the first byte to decode.
     * @param byteCount  The number of bytes to decode.
     * @return The number of decoded {@code char} elements.
     */
    int decode(byte[] bytes, int bytesIndex, int byteCount);

    /**
     * Decodes a sequence of bytes from the {@code bytes} byte array
     * starting at the index specified by {@code bytesIndex}.
     *
     * @param bytes      The array of bytes to decode.
     * @param bytesIndex The index of the first byte to decode.
     * @param byteCount  The number of bytes to decode.
     * @param flush      {@code true} to clear the decoder internal state after decoding;
     *                   otherwise, {@code false}.
     * @return The number of decoded {@code char} elements.
     */
    int decode(byte[] bytes, int bytesIndex, int byteCount, boolean flush);

    /**
     * Decodes a sequence of bytes
     * from the {@code bytes} byte array starting at the index specified by
     * {@code bytesIndex} into the output {@code char} array,
     * starting at the index specified by {@code charsIndex}.
     *
     * @param bytes      The array of bytes to decode.
     * @param bytesIndex The index of the first byte to decode.
     * @param byteCount  The number of bytes to decode.
     * @param chars      The char array to store decoded characters into.
     * @param charsIndex The index in {@code chars} array at which to start
     *                   storing decoded characters.
     * @param flush      {@code true} to clear the decoder internal state after decoding;
     *                   otherwise, {@code false}.
     * @return The number of decoded {@code char} elements.
     */
    int decode(byte[] bytes, int bytesIndex, int byteCount, char[] chars, int charsIndex, boolean flush);

    /**
     * Calculates the maximum number of
     * {@code char} elements produced by decoding the specified number
     * of bytes in {@code count}.
     *
     * @param count The number of bytes to decode.
     * @return The maximum number of {@code char} elements produced by decoding
     * the next {@code count} bytes.
     */
    int getMaxCharCount(int count);
}
