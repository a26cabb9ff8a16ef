package com.belvovio.editor.internal.packing;

/**
 * Reads and writes samples of a packed data buffer row by row, one byte per sample. Subclasses
 * pack smaller samples (bits, nibbles) into each byte.
 */
public class PackedStream {

    /**
     * Region width.
     */
    protected int width;

    /**
     * Padding bytes that follow each row in the buffer.
     */
    protected int rowStride;

    /**
     * Data buffer holding the samples.
     */
    protected byte[] buffer;

    /**
     * Current byte position in the buffer.
     */
    protected int position;

    /**
     * Creates new stream wrapper.
     *
     * @param width     Region width.
     * @param rowStride Data buffer row stride.
     * @param buffer    Data buffer to place samples.
     */
    public PackedStream(int width, int rowStride, byte[] buffer) {
        this.width = width;
        this.rowStride = rowStride;
        this.buffer = buffer;
    }

    /**
     * Writes one sample at the current position and advances past it.
     */
    public void write(byte value) {
        buffer[position++] = value;
    }

    /**
     * Reads the sample at the current position and advances past it.
     */
    public byte read() {
        return buffer[position++];
    }

    /**
     * Writes one sample; the same as write, so packing subclasses pack it.
     */
    public void writeByte(byte value) {
        write(value);
    }

    /**
     * Reads one sample; the same as read, so packing subclasses unpack it.
     */
    public byte readByte() {
        return read();
    }

    /**
     * Skips the row padding to the start of the next buffer row.
     */
    public void endRow() {
        position += rowStride;
    }
}
