package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.system.io.StreamWriter;

/**
 * A data buffer that uses an in-memory byte array as the underlying data store.
 */
class ByteBufferStream extends DataBuffer2 {
    /**
     * Starting size of every new buffer; the buffer grows on writes.
     */
    private static int initialCapacity = 256;
    private byte[] buffer;

    /**
     * Builds a new instance of the {@link ByteBufferStream} class.
     */
    public ByteBufferStream() {
        super(0, Integer.MAX_VALUE, true);
        buffer = new byte[initialCapacity];
    }

    /**
     * Sets the byte in the buffer at the specified offset.
     *
     * @param offset the buffer offset to set the byte to.
     * @param value  the byte value.
     */
    @Override
    protected void setByteAt(final int offset, byte value) {
        // Writes grow the buffer first, so any non-negative offset is accepted.
        ensureCapacity(offset + 1);
        buffer[offset] = value;
    }

    /**
     * Writes a byte array to the underlying data store.
     *
     * @param offset the buffer offset.
     * @param value  the byte array.
     * @param index  the index in the byte array.
     * @param count  the number of bytes to be written.
     */
    @Override
    protected int writeChunkAt(int offset, byte[] value, int index, int count) {
        ensureCapacity(offset + count);
        ArrayHelper2.copy(ArrayHelper2.wrap(value), index, ArrayHelper2.wrap(buffer), offset, count);
        return count;
    }

    /**
     * Retrieves a byte from the specified location.
     *
     * @param offset the location from which to read the byte.
     * @return the byte read from the current source.
     */
    @Override
    protected int getByteAt(int offset) {
        // The mask removes sign extension, so bytes read as 0 to 255. Reads do not grow the
        // buffer, so an offset past the array throws.
        return (int) buffer[offset] & 0xFF; // read as unsigned
    }

    /**
     * Reads a buffer of bytes from the current source.
     *
     * @param offset the location from which to read.
     * @param value  the buffer of bytes to fill with data read from the current source.
     * @param index  the index in the buffer at which to begin writing.
     * @param count  the maximum number of bytes to read.
     * @return the total number of bytes read into the buffer.
     */
    @Override
    protected int readChunkAt(int offset, byte[] value, int index, int count) {
        // Reads never grow the buffer, so the range must already lie inside it.
        ArrayHelper2.copy(ArrayHelper2.wrap(buffer), offset, ArrayHelper2.wrap(value), index, count);
        return count;
    }

    /**
     * Releases the underlying data buffer.
     */
    @Override
    public void flush() {
        // After this, every read or write throws NullPointerException because the array is gone.
        buffer = null;
    }

    /**
     * Writes the buffered data to the specified stream writer.
     *
     * @param stream     the stream writer to write the data to.
     * @param fromOffset the buffer offset from which to start writing.
     * @param count      the number of bytes to write.
     * @return the number of bytes written to a stream writer.
     */
    @Override
    public int writeRangeTo(StreamWriter stream, int fromOffset, int count) {
        stream.getBaseStream().write(buffer, fromOffset, count);
        return count;
    }

    private void ensureCapacity(int minCapacity) {
        if (minCapacity <= buffer.length) {
            return;
        }

        // Grows to the larger of the requested size and double the current size. Example: at
        // capacity 256, a byte at offset 300 grows it to 512; a 100-byte chunk at offset 1000
        // grows it to 1100.
        byte[] arr = new byte[MathUtils.max(minCapacity, buffer.length * 2)];
        ArrayHelper2.copy(ArrayHelper2.wrap(buffer), 0, ArrayHelper2.wrap(arr), 0, buffer.length);
        buffer = arr;
    }
}
