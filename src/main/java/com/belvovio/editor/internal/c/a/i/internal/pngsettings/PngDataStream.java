/*
 * Wraps a Stream to read and write unsigned 16-bit and 32-bit integers in big-endian order, most
 * significant byte first. Reads throw PngImageException when too few bytes arrive.
 */
package com.belvovio.editor.internal.c.a.i.internal.pngsettings;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PngImageException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class PngDataStream extends StreamContainer {
    public PngDataStream(Stream stream) {
        super(stream);
    }

    public PngDataStream(Stream stream, boolean ownStream) {
        super(stream, ownStream);
    }

    public int readUInt16() {
        byte[] buf = new byte[2];
        // A single read call must return every byte requested. Fewer bytes, including 0 at the end
        // of the stream, throw.
        if (this.read(buf, 0, buf.length) < buf.length) {
            throw new PngImageException("Could not read data.");
        }

        return ((buf[0] & 0xFF) << 8)
                | ((buf[1] & 0xFF) << 0);
    }

    public int readUInt32() {
        byte[] buf = new byte[4];
        if (this.read(buf, 0, buf.length) < buf.length) {
            throw new PngImageException("Could not read data.");
        }

        // The result is an int, so a first byte of 0x80 or higher gives a negative value: FF FF FF
        // FF reads as -1.
        return ((buf[0] & 0xFF) << 24)
                | ((buf[1] & 0xFF) << 16)
                | ((buf[2] & 0xFF) << 8)
                | ((buf[3] & 0xFF) << 0);
    }

    public void writeUInt16(int value) {
        byte[] buf = new byte[2];

        buf[0] = (byte) ((value >> 8) & 0xFF);
        buf[1] = (byte) (value & 0xFF);

        this.write(buf, 0, buf.length);
    }

    public void writeUInt32(long value) {
        byte[] buf = new byte[4];

        // Only the low 32 bits of value are written, so 0x12345678 becomes the bytes 12 34 56 78.
        buf[0] = (byte) ((value >> 24) & 0xFF);
        buf[1] = (byte) ((value >> 16) & 0xFF);
        buf[2] = (byte) ((value >> 8) & 0xFF);
        buf[3] = (byte) (value & 0xFF);

        this.write(buf, 0, buf.length);
    }
}
