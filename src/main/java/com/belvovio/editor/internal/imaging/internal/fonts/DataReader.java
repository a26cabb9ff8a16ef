/*
 * Reads big-endian font data from a Stream2 by repeating read calls until every requested byte has
 * arrived. It throws EndOfStreamException when the stream yields nothing more. The fixed-width
 * reads go through fill into one shared 4-byte buffer, which each call overwrites.
 */
package com.belvovio.editor.internal.imaging.internal.fonts;

import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.EndOfStreamException;

/**
 * Reads the big-endian values of a font file from a stream, at the stream's position.
 */
public class DataReader {
    private final Stream2 stream;
    private final byte[] buffer = new byte[4];

    public DataReader(Stream2 stream) {
        this.stream = stream;
    }

    public Stream2 getStream() {
        return stream;
    }

    public byte readByte() {
        fill(1);
        return buffer[0];
    }

    public byte[] readBytes(int count) {
        byte[] result = new byte[count];
        int done = 0;
        while (done < count) {
            int read = stream.read(result, done, count - done);
            // A zero or negative read counts as end of data, which also keeps the loop from
            // spinning forever.
            if (read <= 0) {
                throw new EndOfStreamException();
            }
            done += read;
        }
        return result;
    }

    public short readInt16() {
        fill(2);
        // The bytes 0x01 0x02 give 258. The cast keeps the sign, so 0xFF 0xFE gives -2.
        return (short) (((buffer[0] & 0xFF) << 8) | (buffer[1] & 0xFF));
    }

    /** An unsigned 16-bit value, 0 to 65535. */
    public int readUInt16() {
        return readInt16() & 0xFFFF;
    }

    public int readInt32() {
        fill(4);
        return ((buffer[0] & 0xFF) << 24) | ((buffer[1] & 0xFF) << 16) | ((buffer[2] & 0xFF) << 8) | (buffer[3] & 0xFF);
    }

    public int readInt() {
        return readInt32();
    }

    /** An unsigned 32-bit value in the bits of an int. */
    public int readUInt32() {
        // Callers who need the unsigned value mask it with 0xFFFFFFFFL, which turns -1 into
        // 4294967295.
        return readInt32();
    }

    public void skipInt32() {
        stream.seek(4, 1);
    }

    private void fill(int count) {
        int done = 0;
        while (done < count) {
            int read = stream.read(buffer, done, count - done);
            if (read <= 0) {
                throw new EndOfStreamException();
            }
            done += read;
        }
    }
}
