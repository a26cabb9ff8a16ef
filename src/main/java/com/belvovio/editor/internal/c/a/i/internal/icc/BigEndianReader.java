package com.belvovio.editor.internal.c.a.i.internal.icc;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Reads big-endian values by swapping the bytes the underlying reader returns.
 */
public class BigEndianReader {

    private final BinaryReader2 stream;

    /**
     * Initializes a new instance of the {@link BigEndianReader} class.
     *
     * @param stream Input stream.
     */
    public BigEndianReader(Stream stream) {
        // Rewinds to 0, so a new reader always starts at the beginning of the stream, whatever its
        // previous position.
        stream.setPosition(0);
        this.stream = new BinaryReader2(stream);
    }

    /**
     * Reads a byte from the stream.
     */
    public byte readByte() {
        return this.stream.readByte();
    }

    /**
     * Reads a UInt16 from the stream.
     */
    public int readUInt16() {
        return swap16(this.stream.readUInt16());
    }

    /**
     * Reads a UInt32 from the stream.
     */
    public long readUInt32() {
        return swap32(this.stream.readUInt32());
    }

    /**
     * Reads a Int64 from the stream.
     */
    public long readInt64() {
        return swap64(this.stream.readInt64());
    }

    /**
     * Reads multiple bytes from the stream.
     */
    public byte[] readBytes(int byteCount) {
        return this.stream.readBytes(byteCount);
    }

    /**
     * Reads a sequence of bytes from the stream and coverts each to float value.
     */
    public float[] readNormalizedBytes(int valueCount) {
        float[] values = new float[valueCount];
        for (int i = 0; i < values.length; i++) {
            // Bytes are masked to 0..255 and scaled to 0..1, so 255 becomes 1.0 and 128 becomes
            // about 0.502.
            values[i] = (readByte() & 0xFF) / 255f;
        }

        return values;
    }

    /**
     * Reads a sequence of UInt16 from the stream and coverts each to float value.
     */
    public float[] readNormalizedUInt16s(int valueCount) {
        float[] values = new float[valueCount];
        for (int i = 0; i < values.length; i++) {
            // Values in 0..65535 are scaled to 0..1, so 65535 becomes 1.0.
            values[i] = (readUInt16() & 0xFFFF) / 65535f;
        }

        return values;
    }

    /**
     * Reads a sequence of fixed-point 32-bit from the stream and coverts each to float value.
     */
    public float[] readFixed32s(int valueCount) {
        float[] values = new float[valueCount];
        for (int i = 0; i < values.length; i++) {
            // The cast to int restores the sign before scaling. Signed 16.16 fixed point turns
            // 0x00010000 into 1.0 and 0xFFFF0000 into -1.0.
            values[i] = (int) readUInt32() / 65536f;
        }

        return values;
    }

    /**
     * Reads a sequence of UInt32 from the stream.
     */
    public long[] readUInt32s(int valueCount) {
        long[] values = new long[valueCount];
        for (int i = 0; i < values.length; i++) {
            values[i] = readUInt32();
        }

        return values;
    }

    /**
     * Moves the underlying stream on to the next 4-byte boundary (ICC tag data is 4-byte aligned).
     */
    public void align() {
        Stream baseStream = this.stream.getBaseStream();
        long position = baseStream.getPosition();
        baseStream.setPosition((position + 3) & ~3L);
    }

    private static int swap16(int value) {
        // Swaps the low two bytes, so 0x1234 becomes 0x3412. Any bits above 16 are dropped.
        return ((value & 0xFF) << 8) | (value >> 8 & 0xFF);
    }

    private static long swap32(long value) {
        // Reverses the low four bytes, so 0x11223344 becomes 0x44332211. The result always fits in
        // 0..0xFFFFFFFF.
        return value >> 24 & 0x000000FF
                | value >> 8 & 0x0000FF00
                | value << 8 & 0x00FF0000
                | (value & 0x000000FFL) << 24;
    }

    private static long swap64(long value) {
        // Reverses all eight bytes. Each term's mask removes the bits that the arithmetic right
        // shifts fill with copies of the sign bit.
        return value >> 56 & 0x00000000000000FFL
                | value >> 40 & 0x000000000000FF00L
                | value >> 24 & 0x0000000000FF0000L
                | value >> 8 & 0x00000000FF000000L
                | value << 8 & 0x000000FF00000000L
                | value << 24 & 0x0000FF0000000000L
                | value << 40 & 0x00FF000000000000L
                | (value & 0x00000000000000FFL) << 56;

    }

    /**
     * Reads and sets the position directly on the underlying stream. Both rely on the reader
     * holding no buffered bytes of its own.
     */
    public long getPosition6() {
        return this.stream.getBaseStream().getPosition();
    }

    public void setPosition6(long offset) {
        this.stream.getBaseStream().setPosition(offset);
    }
}
