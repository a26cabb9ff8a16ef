package com.belvovio.editor.internal.c.a.pd.internal.jpeg2;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Writes JPEG marker segments to a stream: single bytes, 16-bit values high byte first (the byte
 * order of JPEG), and runs of bytes.
 */
public class JpegByteWriter {
    private final Stream baseStream;

    public JpegByteWriter(Stream baseStream) {
        this.baseStream = baseStream;
    }

    public Stream getBaseStream() {
        return this.baseStream;
    }

    public long getPosition() {
        return this.baseStream.getPosition();
    }

    public void writeByte(byte value) {
        this.baseStream.writeByte(value);
    }

    public void writeUInt16(int value) {
        writeByte((byte) (value >> 8));
        writeByte((byte) value);
    }

    public void writeShort(short value) {
        writeUInt16(value);
    }

    public void writeBytes(byte[] bytes) {
        this.baseStream.write(bytes, 0, bytes.length);
    }

    public void write(byte[] bytes) {
        writeBytes(bytes);
    }

    /**
     * Writes the given low-byte-first value bytes in the reverse order, high byte first.
     */
    public void writeBigEndian(byte[] bytes) {
        for (int i = bytes.length - 1; i >= 0; i--) {
            writeByte(bytes[i]);
        }
    }
}
