/*
 * Wraps a Stream with helpers that read and write 16- and 32-bit integers as byte pairs and quads,
 * first byte most significant. Reads throw PngImageException when a single read call returns fewer
 * bytes than asked for. Writes hand the finished bytes straight to the inherited write.
 * PngChunk.save uses write4Bytes for each chunk's length and CRC fields.
 */
package com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.fileformats.png;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PngImageException;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

public class PngStream extends StreamContainer {
    public PngStream(Stream stream) {
        super(stream);
    }

    /**
     * Package-private overload that passes leaveOpen on to StreamContainer; the public constructor
     * takes the base class default.
     */
    PngStream(Stream stream, boolean leaveOpen) {
        super(stream, leaveOpen);
    }

    public int read2Bytes() {
        byte[] data = new byte[2];

        // A short read, including end of stream, ends in an exception rather than a value built
        // from unread zero bytes.
        if (read(data, 0, data.length) < data.length)
            throw new PngImageException("Could not read data.");

        // Shifts the first byte up by eight and adds the second: bytes 0x01 and 0x02 give 258.
        return Operators.castToUInt16((Operators.castToInt32(data[0], 6) << 8) + Operators.castToInt32(data[1], 6), 9);
    }

    public int read4Bytes() {
        byte[] data = new byte[4];

        if (read(data, 0, data.length) < data.length)
            throw new PngImageException("Could not read data.");

        return (Operators.castToInt32(data[0], 6) << 24) + (Operators.castToInt32(data[1], 6) << 16) +
                (Operators.castToInt32(data[2], 6) << 8) + Operators.castToInt32(data[3], 6);
    }

    public void write2Bytes(int value) {
        byte[] data = new byte[2];

        // High byte goes first, then low byte: 258 writes 0x01 then 0x02.
        data[0] = Operators.castToByte(Operators.castToUInt16(value, 8) >> 8 & 0xff, 9);
        data[1] = Operators.castToByte(Operators.castToInt32(value, 8) & 0xff, 9);

        write(data, 0, data.length);
    }

    public void write4Bytes(long value) {
        byte[] data = new byte[4];

        // Each byte is the value shifted right by 24, 16, 8 or 0 and masked to eight bits, so 13
        // writes 00 00 00 0D.
        data[0] = Operators.castToByte(Operators.castToUInt32(Operators.castToUInt32(Operators.castToUInt32(value, 10) >> 24, 10) & 0xff, 10), 10);
        data[1] = Operators.castToByte(Operators.castToUInt32(Operators.castToUInt32(Operators.castToUInt32(value, 10) >> 16, 10) & 0xff, 10), 10);
        data[2] = Operators.castToByte(Operators.castToUInt32(Operators.castToUInt32(Operators.castToUInt32(value, 10) >> 8, 10) & 0xff, 10), 10);
        data[3] = Operators.castToByte(Operators.castToUInt32(Operators.castToUInt32(value, 10) & 0xff, 10), 10);

        write(data, 0, data.length);
    }

}
