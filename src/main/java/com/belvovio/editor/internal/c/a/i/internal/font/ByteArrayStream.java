package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.system.io.StreamWriter;

/**
 * Stream on top of writable byte array.
 */
class ByteArrayStream extends DataBuffer2 {
    /**
     * The array passed in is stored directly, with no copy. Writes through this stream change that
     * array, and changes made elsewhere are visible here. flush sets it to null.
     */
    private byte[] buffer;

    /**
     * Create an empty instance backed by a new array of bytes of the specified length.
     *
     * @param length
     */
    public ByteArrayStream(int length) {
        // Allocates a zero-filled array and starts with length 0, so the stream is empty while its
        // capacity is the whole array.
        this(new byte[length], 0);
    }

    /**
     * Create instance from the specified array of bytes.
     *
     * @param buffer
     */
    public ByteArrayStream(byte[] buffer) {
        // The whole array counts as existing content, so length equals capacity.
        this(buffer, buffer.length);
    }

    /**
     * Create instance from the specified array of bytes, using its size as capacity, with the specified length.
     *
     * @param buffer
     * @param length
     */
    public ByteArrayStream(byte[] buffer, int length) {
        // length may be smaller than the array, but capacity is always buffer.length.
        super(length, buffer.length);
        this.buffer = buffer;
    }

    /**
     * Sets value of the byte at the specified offset.
     *
     * @param offset
     * @param value
     */
    @Override
    protected void setByteAt(int offset, byte value) {
        // There is no range check here beyond Java's array bounds check, which throws for an
        // offset outside the array.
        buffer[offset] = value;
    }

    /**
     * Writes bytes from the specified array to the specified offset in this instance.
     *
     * @param dstOffset
     * @param sourceArray
     * @param srcOffset
     * @param count
     * @return the amount of written bytes
     */
    @Override
    protected int writeChunkAt(int dstOffset, byte[] sourceArray, int srcOffset, int count) {
        // Always reports count as the number written.
        ArrayHelper2.copy(ArrayHelper2.wrap(sourceArray), srcOffset, ArrayHelper2.wrap(this.buffer), dstOffset, count);
        return count;
    }

    /**
     * Gets value of the byte at the specified offset.
     *
     * @param offset
     * @return the unsigned byte value
     */
    @Override
    protected int getByteAt(int offset) {
        // Masks to 0..255, so a stored byte of -1 reads back as 255.
        return buffer[offset] & 0xFF;
    }

    /**
     * Reads the specified amount of bytes from the specified position of the internal buffer.
     *
     * @param srcOffset The beginning offset to read.
     * @param dstArray  The resulting array of bytes.
     * @param dstOffset The beginning offset in the resulting array.
     * @param count     The amount of bytes to read.
     * @return the amount of read bytes
     */
    @Override
    protected int readChunkAt(int srcOffset, byte[] dstArray, int dstOffset, int count) {
        // Like writeChunkAt, always reports count as the number read.
        ArrayHelper2.copy(ArrayHelper2.wrap(this.buffer), srcOffset, ArrayHelper2.wrap(dstArray), dstOffset, count);
        return count;
    }

    /**
     * Release all internal data.
     */
    @Override
    public void flush() {
        // After this, every byte access goes through a null array and throws NullPointerException,
        // so the instance cannot be reused.
        this.buffer = null;
    }

    /**
     * Writes to the specified writer range of the buffer.
     *
     * @param writer The writer to write to.
     * @param offset The starting offset of the internal buffer.
     * @param count  The length of the range.
     * @return the amount of written bytes
     */
    @Override
    public int writeRangeTo(StreamWriter writer, int offset, int count) {
        // Writes the raw bytes to the writer's base stream rather than through the writer itself.
        writer.getBaseStream().write(buffer, offset, count);
        return count;
    }
}
