/*
 * Writes bytes and big-endian values to a wrapped Stream, closing that stream on dispose only when
 * constructed as its owner; the one-argument constructor takes ownership.
 */
package com.belvovio.editor.internal.core.engine.graphics.internal.font;

import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

class ByteStreamWriter implements IDisposable {
    private Stream stream;
    private boolean ownsStream;

    public ByteStreamWriter(Stream stream) {
        this(stream, true);
    }

    public ByteStreamWriter(Stream stream, boolean ownsStream) {
        this.stream = stream;
        this.ownsStream = ownsStream;
    }

    public long getPosition() {
        return stream.getPosition();
    }

    public long getLength() {
        return stream.getLength();
    }

    public boolean isEndOfStream() {
        // True once the position reaches the length, e.g. position 10 on a 10-byte stream.
        return getPosition() > getLength() - 1;
    }

    /**
     * Moves the stream position to the requested offset.
     */
    public void seek(long offset) {
        // The offset is absolute from the stream start; unlike OffsetStreamReader, no base offset
        // is added.
        stream.seek(offset, 0);
    }

    public void writeByte(byte value) {
        stream.writeByte(value);
    }

    public void writeUShort(int s) {
        // High byte first: 0x1234 writes 0x12 then 0x34, and bits above 16 are dropped.
        stream.writeByte((byte) ((s & 0xFFFF) >> 8));
        stream.writeByte((byte) (s & 0xFFFF));
    }

    public void writeRawUShort(int s) {
        stream.writeByte((byte) ((s & 0xFFFF) >> 8));
        stream.writeByte((byte) (s & 0xFFFF));
    }

    public void writeRawByte(byte value) {
        stream.writeByte(value);
    }

    public void writeUnsigned(int size, int value) {
        int i = size;
        int base = 8;
        while (i-- > 0) {
            stream.writeByte((byte) (value >> (i + 1) * base));
        }
    }

    public void write(byte[] src) {
        stream.write(src, 0, src.length);
    }

    public void write(byte[] src, int srcOffset, int count) {
        stream.write(src, srcOffset, count);
    }

    /**
     * Non-owning writers leave the stream open, so one output can be written by several writers in
     * turn.
     */
    public void dispose() {
        if (ownsStream) {
            stream.close();
        }
    }
}
