package com.belvovio.editor.internal.c.a.e.internal.decoding;

/**
 * This is a utility class that implements a decoder that passes everything
 * through to an inner decoder.
 */
public abstract class DelegatingDecoder extends com.belvovio.editor.internal.imaging.internal.encoding.Decoder2 {
    /**
     * The wrapped decoder receives every call and holds all decoding state, such as pending bytes;
     * it must be non-null.
     */
    private Decoder2 decoder;

    /**
     * Initializes a new instance of the {@link DelegatingDecoder} class
     * with a {@link Decoder2} to be decorated as the underlying implementation.
     *
     * @param decoder A {@link Decoder2} to be decorated as the underlying implementation.
     */
    protected DelegatingDecoder(Decoder2 decoder) {
        // Stored as given, without a null check, and used on every decode call.
        this.decoder = decoder;
    }

    /**
     * Decodes a sequence of bytes from the {@code bytes} byte array
     * starting at the index specified by {@code bytesIndex}.
     *
     * @param bytes      The array of bytes to decode.
     * @param bytesIndex The index of the first byte to decode.
     * @param byteCount  The number of bytes to decode.
     * @return The number of decoded {@code char} elements.
     */
    @Override
    public int getCharCount(byte[] bytes, int bytesIndex, int byteCount) {
        // Whether this call flushes is up to the inner decoder; AbstractDecoder treats it as flush
        // = true.
        return this.decoder.decode(bytes, bytesIndex, byteCount);
    }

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
    @Override
    public int getCharCountWithFlush(byte[] bytes, int bytesIndex, int byteCount, boolean flush) {
        return this.decoder.decode(bytes, bytesIndex, byteCount, flush);
    }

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
     * @return The number of decoded {@code char} elements.
     */
    @Override
    public int getChars(byte[] bytes, int bytesIndex, int byteCount, char[] chars, int charsIndex) {
        // This overload always passes flush as false, so an incomplete trailing sequence stays
        // pending in the inner decoder instead of reaching its fallback. AbstractDecoder's own
        // five-argument overload passes true.
        return this.decoder.decode(bytes, bytesIndex, byteCount, chars, charsIndex, false);
    }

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
    @Override
    public int getCharsWithFlush(byte[] bytes, int bytesIndex, int byteCount, char[] chars, int charsIndex, boolean flush) {
        return this.decoder.decode(bytes, bytesIndex, byteCount, chars, charsIndex, flush);
    }

    /**
     * Sets this decoder and the inner {@link Decoder2}
     * to their initial state.
     */
    @Override
    public void reset() {
        // Both resets must run: the base state first, then the inner decoder, where pending bytes
        // and fallback state live.
        super.reset();
        this.decoder.reset();
    }
}
