package com.belvovio.editor.internal.c.a.i.internal.arrays;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Bytes addressed by index, whatever holds them (a memory buffer such as ByteBuffer2, or a stream
 * such as StreamByteArray). byteAt is getByte under the name some decoders use.
 */
public interface ByteSource {

    byte getByte(int index);

    byte getByte(long index);

    void setByte(int index, byte value);

    void setByte(long index, byte value);

    long getLongLength();

    /**
     * Writes all the bytes to a stream.
     */
    default void writeTo(Stream stream) {
        writeTo(stream, 0, getLongLength());
    }

    /**
     * Writes count bytes from offset to a stream, a block at a time.
     */
    default void writeTo(Stream stream, long offset, long count) {
        byte[] block = new byte[(int) Math.min(count, 81920)];
        long done = 0;
        while (done < count) {
            int n = (int) Math.min(block.length, count - done);
            for (int i = 0; i < n; i++) {
                block[i] = getByte(offset + done + i);
            }
            stream.write(block, 0, n);
            done += n;
        }
    }

    /**
     * Reads up to count bytes from a stream into this source from offset; returns how many were
     * read (fewer at the end of the stream).
     */
    default int readFrom(Stream stream, long offset, long count) {
        byte[] block = new byte[(int) Math.min(count, 81920)];
        long done = 0;
        while (done < count) {
            int n = stream.read(block, 0, (int) Math.min(block.length, count - done));
            if (n <= 0) {
                break;
            }
            for (int i = 0; i < n; i++) {
                setByte(offset + done + i, block[i]);
            }
            done += n;
        }
        return (int) done;
    }

    default byte byteAt(int index) {
        return getByte(index);
    }

    /**
     * The length as an int, for sources that fit in one array.
     */
    default int length() {
        return (int) getLongLength();
    }
}
