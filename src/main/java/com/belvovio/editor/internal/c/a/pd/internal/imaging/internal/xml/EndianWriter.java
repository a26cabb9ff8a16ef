package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ClsCompliant;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * Provides endianness-aware methods to write primitive data types to a stream.
 */
public class EndianWriter {
    /**
     * All writes go straight to this writer, and flush only forwards to it.
     */
    private final BinaryWriter stream;

    /**
     * Initializes a new instance of the <see cref="EndianWriter"/> class.
     *
     * @param stream The stream.
     *
     */
    public EndianWriter(Stream2 stream) {
        this.stream = new BinaryWriter(stream);
    }

    /**
     * Gets the underlying stream.
     */
    public Stream2 getStream() {
        return this.stream.getStream();
    }

    /**
     * Writes a four-byte signed integer to the current stream with its bytes swapped.
     *
     * @param value The value to write.
     */
    public void writeInt(int value) {
        // Mirror of EndianReader.readInt: writing 0x11223344 passes 0x44332211 to
        // BinaryWriter.writeInt.
        this.stream.writeInt(ByteOrderUtils.swapBytesInt(value));
    }

    /**
     * Writes the low four bytes of the given value to the current stream with
     * their order swapped.
     *
     * @param value The value to write.
     */
    @ClsCompliant(false)
    public void writeLong(long value) {
        // The swap drops everything above the low four bytes and the cast keeps all 32 swapped
        // bits, so 0x111223344L is written as 0x44332211.
        this.stream.writeInt((int) ByteOrderUtils.swapBytesLong(value));
    }

    /**
     * Writes the given value after swapping its two low-order bytes.
     *
     * @param value  The value to write.
     */
    @ClsCompliant(false)
    public void writeIntRaw(int value) {
        this.stream.writeInt(ByteOrderUtils.swapBytes16(value));
    }

    /**
     * Writes a two-byte signed integer to the current stream and advances the stream position
     * by two bytes.
     *
     * @param value  The short value to write as a two-byte signed integer.
     */
    public void writeShort(int value) {
        // The cast drops the upper 16 bits before swapping: 0x12345 becomes 0x2345 and is written
        // as 0x4523.
        this.stream.writeShort(ByteOrderUtils.swapBytesShort((short) value));
    }

    /**
     * Writes a byte to the current stream and advances the stream position by one byte.
     *
     * @param value The byte value to write.
     */
    public void writeByte(byte value) {
        this.stream.writeByte(value);
    }

    /**
     * Writes a sequence of bytes to the current stream and advances the current position
     * in this stream by the number of bytes written.
     *
     * @param buffer The buffer to write data from.
     * @param index  The index in the buffer at which to start the write operation.
     * @param count  The number of bytes to write from the buffer.
     */
    public void writeBytes(byte[] buffer, int index, int count) {
        this.stream.writeBytes(buffer, index, count);
    }

    /**
     * Clears all buffers for this stream and causes any buffered data to be written to the stream.
     */
    public void flush() {
        this.stream.flush();
    }
}
