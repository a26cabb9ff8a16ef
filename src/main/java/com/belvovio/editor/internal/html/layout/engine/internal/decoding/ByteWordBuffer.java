/*
 * Pairs a byte array with an int array so that unpackInts can turn each run of four bytes into one
 * little-endian int; for example, bytes 01 00 00 00 give 1. setBuffers must be called first, and
 * count must fit both arrays.
 */
package com.belvovio.editor.internal.html.layout.engine.internal.decoding;

final class ByteWordBuffer
{
    private byte[] bytes;
    private int[] words;

    static void setBuffers(ByteWordBuffer buffer, byte[] bytes, int[] words)
    {
        buffer.bytes = bytes;
        buffer.words = words;
    }

    static void unpackInts(ByteWordBuffer buffer, int count)
    {
        for (int i = 0; i < count; i++)
            buffer.words[i] = (buffer.bytes[i * 4] & 0xFF) | ((buffer.bytes[i * 4 + 1] & 0xFF) << 8) | ((buffer.bytes[i * 4 + 2] & 0xFF) << 16) | ((buffer.bytes[i * 4 + 3] & 0xFF) << 24);
    }
}
