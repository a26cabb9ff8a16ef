package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.binary;

import com.belvovio.editor.internal.io.streams.MemoryStream2;

/**
 * Writes bytes into a memory stream, multi-byte values in big-endian (network, JPEG) order; the
 * JPEG writers build marker segments with it and take the result with toArray.
 */
public class ByteWriter {
    private final MemoryStream2 stream;

    public ByteWriter(MemoryStream2 stream) {
        this.stream = stream;
    }

    public void writeByte(byte value) {
        this.stream.writeByte(value);
    }

    /**
     * Writes the low 16 bits, high byte first: 0x1234 gives 0x12 0x34.
     */
    public void writeUInt16(int value) {
        this.stream.writeByte((byte) (value >>> 8));
        this.stream.writeByte((byte) value);
    }

    public void writeBytes(byte[] data) {
        this.stream.write(data, 0, data.length);
    }

    /** All bytes written so far. */
    public byte[] toArray() {
        return this.stream.toArray();
    }
}
