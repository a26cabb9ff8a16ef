package com.belvovio.editor.internal.imaging.internal.fonts;

import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * Writes the big-endian values of a font file to a stream, at the stream's position.
 */
public class DataWriter {
    private final Stream2 stream;
    private final byte[] buffer = new byte[4];

    public DataWriter(Stream2 stream) {
        this.stream = stream;
    }

    public Stream2 getStream() {
        return stream;
    }

    public void write(byte value) {
        writeByte(value);
    }

    /** A 32-bit value. */
    public void write(int value) {
        writeInt32(value);
    }

    public void write(byte[] data, int offset, int count) {
        stream.write(data, offset, count);
    }

    public void writeByte(byte value) {
        buffer[0] = value;
        stream.write(buffer, 0, 1);
    }

    public void writeBytes(byte[] data, int offset, int count) {
        stream.write(data, offset, count);
    }

    public void writeInt16(int value) {
        buffer[0] = (byte) (value >> 8);
        buffer[1] = (byte) value;
        stream.write(buffer, 0, 2);
    }

    /** The low 16 bits of the value. */
    public void writeUInt16(int value) {
        writeInt16(value);
    }

    public void writeInt32(int value) {
        buffer[0] = (byte) (value >> 24);
        buffer[1] = (byte) (value >> 16);
        buffer[2] = (byte) (value >> 8);
        buffer[3] = (byte) value;
        stream.write(buffer, 0, 4);
    }

    /** The low 32 bits of the value. */
    public void writeUInt32(long value) {
        writeInt32((int) value);
    }
}
