package com.belvovio.editor.internal.jpeg;

import com.belvovio.editor.internal.imaging.OffsetStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Wrapper around an underlying output stream providing an unsigned 16-bit
 * write helper used while serializing JPEG segments.
 */
public class JpegSegmentWriter extends OffsetStream
{
    public JpegSegmentWriter(Stream target)
    {
        super(target);
    }

    /**
     * Writes a 16-bit unsigned integer into the stream in big-endian order.
     */
    public void writeUint16(int value)
    {
        // Fails before either byte is written.
        this.throwIfDisposed();

        // Only the low 16 bits are written, so 0x1234 writes 0x12 0x34 and 0x10005 writes 0x00
        // 0x05.
        byte hi = (byte) ((value & 0xFFFF) >> 8);
        byte lo = (byte) ((value & 0xFFFF) & 0xFF);

        writeByte(hi);
        writeByte(lo);

    }

}
