/*
 * Writes values through a BinaryWriter over a seekable stream. Multi-byte values are byte-swapped
 * through Endian before they are written. Single bytes and byte ranges pass through unchanged.
 */
package com.belvovio.editor.internal.c.a.s.internal.metrics;

import com.belvovio.editor.internal.io2.SeekableStream;

public class EndianBinaryWriter {
    private final com.belvovio.editor.internal.io2.BinaryWriter writer;

    public EndianBinaryWriter(SeekableStream stream) {
        writer = new com.belvovio.editor.internal.io2.BinaryWriter(stream);
    }

    public final SeekableStream getStream() {
        return writer.getOutput();
    }

    public final void writeInt(int value) {
        writer.writeInt(Endian.swapInt32(value));
    }

    public final void writeLong(long value) {
        writer.writeInt((int) Endian.swapInt64(value));
    }

    public final void writeShort(int value) {
        // The int is narrowed to short first, so only its low 16 bits are swapped and written.
        writer.writeShort(Endian.swapInt16((short) value));
    }

    public final void writeByte(byte value) {
        writer.writeByte(value);
    }

    public final void writeBytes(byte[] buffer, int index, int count) {
        writer.writeBytes(buffer, index, count);
    }
}
