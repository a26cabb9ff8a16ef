/*
 * Adds big-endian integer reads and writes, the byte order PNG uses, on top of OffsetStream;
 * PngImage2 writes its signature and chunks through it.
 */
package com.belvovio.editor.internal.c.a.i.internal.png2;

import com.belvovio.editor.internal.c.a.i.internal.resample.OffsetStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class PngDataStream extends OffsetStream {
    public PngDataStream(Stream baseStream) {
        super(baseStream);
    }

    /**
     * Passes the ownership flag for the base stream through to OffsetStream.
     */
    PngDataStream(Stream baseStream, boolean ownsBaseStream) {
        super(baseStream, ownsBaseStream);
    }

    /**
     * Reads two bytes with the high byte first, so 0x01 0x02 gives 258; a single readInto that
     * returns fewer bytes throws ImageException.
     */
    public int readUInt16() {
        int result;

        byte[] buffer = new byte[2];
        if (readInto(buffer, 0, buffer.length) < buffer.length) {
            throw new ImageException("Could not read data.");
        }

        result = ((buffer[0] & 0xFF) << 8) | (buffer[1] & 0xFF);

        return result;
    }

    /**
     * The result is signed: bytes FF FF FF FE give -2.
     */
    public int readInt32() {
        int result;

        byte[] buffer = new byte[4];
        if (readInto(buffer, 0, buffer.length) < buffer.length) {
            throw new ImageException("Could not read data.");
        }

        result = ((buffer[0] & 0xFF) << 24) | ((buffer[1] & 0xFF) << 16) | ((buffer[2] & 0xFF) << 8) | (buffer[3] & 0xFF);

        return result;
    }

    /**
     * Keeps only the low 16 bits, high byte first: 258 writes 0x01 0x02.
     */
    public void writeUInt16(int value) {
        byte[] buffer = new byte[2];
        buffer[0] = (byte) (value >>> 8);
        buffer[1] = (byte) value;

        writeFrom(buffer, 0, buffer.length);
    }

    /**
     * Writes the low 32 bits of the long, so values up to 4294967295 fit, written as FF FF FF FF.
     */
    public void writeUInt32(long value) {
        byte[] buffer = new byte[4];
        buffer[0] = (byte) (value >>> 24);
        buffer[1] = (byte) (value >> 16);
        buffer[2] = (byte) (value >> 8);
        buffer[3] = (byte) value;

        writeFrom(buffer, 0, buffer.length);
    }
}
