package com.belvovio.editor.internal.c.a.s.internal.binary;

import com.belvovio.editor.internal.io2.SeekableStream;

/**
 * Writes integers to a stream in little-endian byte order.
 */
public final class LittleEndianWriter {

    private LittleEndianWriter() {
    }

    /**
     * Writes the low 16 bits of value, low byte first.
     */
    public static void writeUInt16(SeekableStream stream, int value) {
        stream.writeByte((byte) value);
        stream.writeByte((byte) (value >> 8));
    }
}
