/*
 * Adds big-endian integer output on top of a SubStream wrapped around a seekable stream;
 * RasterImage2.encode writes its signature and records through it.
 */
package com.belvovio.editor.internal.c.a.s.internal.pngimage;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.SubStream;
import com.belvovio.editor.internal.io2.SeekableStream;

public class BigEndianWriter extends SubStream {
    public BigEndianWriter(SeekableStream stream) {
        super(stream);
    }

    /**
     * Writes the low 32 bits, most significant byte first. Each byte is the value shifted right by
     * 24, 16, 8 or 0 and masked with 0xFF, so 0x12345678 becomes 12 34 56 78; higher bits of the
     * long are dropped.
     */
    public void writeUInt32(long value) {
        byte[] bytes = new byte[4];
        bytes[0] = TypeHelper.castToByte(Long.valueOf(TypeHelper.castToLong(Long.valueOf(TypeHelper.castToLong(Long.valueOf(TypeHelper.castToLong(Long.valueOf(value),
                10) >> 24), 10) & 0xFFL), 10)), 10);
        bytes[1] = TypeHelper.castToByte(Long.valueOf(TypeHelper.castToLong(Long.valueOf(TypeHelper.castToLong(Long.valueOf(TypeHelper.castToLong(Long.valueOf(value),
                10) >> 16), 10) & 0xFFL), 10)), 10);
        bytes[2] = TypeHelper.castToByte(Long.valueOf(TypeHelper.castToLong(Long.valueOf(TypeHelper.castToLong(Long.valueOf(TypeHelper.castToLong(Long.valueOf(value),
                10) >> 8), 10) & 0xFFL), 10)), 10);
        bytes[3] = TypeHelper.castToByte(Long.valueOf(TypeHelper.castToLong(Long.valueOf(TypeHelper.castToLong(Long.valueOf(value),
                10) & 0xFFL), 10)), 10);
        writeRange(bytes, 0, bytes.length);
    }
}
