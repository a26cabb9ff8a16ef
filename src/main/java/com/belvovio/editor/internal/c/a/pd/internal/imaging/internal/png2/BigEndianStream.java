/*
 * Reads and writes 16- and 32-bit integers most significant byte first over a wrapped stream.
 * Reads throw IOException when fewer bytes arrive than needed.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png2;

import com.belvovio.editor.internal.c.a.ms.System.IO.IOException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.io.streams.Stream2;

public class BigEndianStream extends StreamContainer2 {
    public BigEndianStream(Stream2 baseStream) {
        super(baseStream);
    }

    public BigEndianStream(Stream2 baseStream, boolean ownsStream) {
        super(baseStream, ownsStream);
    }

    public int readUInt16() {
        byte[] data = new byte[2];
        // A single short read counts as failure; the read is not retried.
        if (read(data, 0, data.length) < data.length) {
            throw new IOException("Could not read data.");
        }

        // Each byte is masked with 255 to drop its sign; for example 0x01, 0xF4 gives 500.
        return (((data[0] & 255) << 8) | (data[1] & 255));
    }

    public int readInt32() {
        byte[] data = new byte[4];
        if (read(data, 0, data.length) < data.length) {
            throw new IOException("Could not read data.");
        }

        // The result is a signed int, so the bytes FF FF FF FF give -1.
        return (((data[0] & 255) << 24) | ((data[1] & 255) << 16) | ((data[2] & 255) << 8) | (data[3] & 255));
    }

    public void writeUInt16(int value) {
        byte[] data = new byte[2];
        data[0] = (byte) ((value >> 8) & 255);
        data[1] = (byte) (value & 255);
        write(data, 0, data.length);
    }

    /**
     * Takes a long so unsigned 32-bit values up to 0xFFFFFFFF can be passed; only the low 32 bits
     * are written.
     */
    public void writeInt32(long value) {
        byte[] data = new byte[4];
        data[0] = (byte) ((value >> 24) & 255);
        data[1] = (byte) ((value >> 16) & 255);
        data[2] = (byte) ((value >> 8) & 255);
        data[3] = (byte) (value & 255);
        write(data, 0, data.length);
    }
}
