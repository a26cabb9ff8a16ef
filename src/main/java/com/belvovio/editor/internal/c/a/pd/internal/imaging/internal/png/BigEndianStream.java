package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Section2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PngImageException;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * Reads and writes integers most significant byte first, as PNG requires.
 */
public class BigEndianStream extends Section2 {

    /**
     * Initializes a new instance of the BigEndianStream class.
     *
     * @param stream The stream.
     */
    public BigEndianStream(Stream2 stream) {
        super(stream);
    }

    /**
     * Initializes a new instance of the BigEndianStream class.
     *
     * @param stream     The stream.
     * @param ownsStream Indicates whether the stream is owned.
     */
    BigEndianStream(Stream2 stream, boolean ownsStream) {
        super(stream, ownsStream);
    }

    /**
     * Reads a big-endian UInt16.
     *
     * @return The value read.
     */
    public int readUInt16() {
        byte[] uint16 = new byte[2];
        int read = readBlock(uint16, 0, uint16.length);
        // A short read throws instead of returning a partial value.
        if (read < uint16.length) {
            throw new PngImageException("Could not read data.");
        }
        return ((uint16[0] & 0xFF) << 8) | (uint16[1] & 0xFF);
    }


    /**
     * Reads a big-endian Int32.
     *
     * @return The value read.
     */
    public int readInt32() {
        byte[] int32 = new byte[4];
        int read = readBlock(int32, 0, int32.length);
        if (read < int32.length) {
            throw new PngImageException("Could not read data.");
        }
        // The result is a signed int. Bytes FF FF FF FE give -2, so a caller needing unsigned must
        // mask with 0xFFFFFFFFL.
        return ((int32[0] & 0xFF) << 24) | ((int32[1] & 0xFF) << 16) |
                ((int32[2] & 0xFF) << 8) | (int32[3] & 0xFF);
    }


    /**
     * Writes the UInt16.
     *
     * @param value The value.
     */
    public void writeUInt16(int value) {
        byte[] data = new byte[2];
        // Only the low 16 bits are written. 0x12345 becomes 23 45.
        data[0] = (byte) (value >>> 8);
        data[1] = (byte) value;
        writeBlock(data, 0, data.length);
    }


    /**
     * Writes the UInt32.
     *
     * @param value The value.
     */
    public void writeUInt32(long value) {
        byte[] data = new byte[4];
        // Only the low 32 bits are written. 0x89ABCDEF becomes 89 AB CD EF.
        data[0] = (byte) (value >>> 24);
        data[1] = (byte) (value >> 16);
        data[2] = (byte) (value >> 8);
        data[3] = (byte) value;
        writeBlock(data, 0, data.length);
    }
}
