package com.belvovio.editor.internal.shapes.runtime.system.io;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

import java.io.IOException;

/**
 * A growable stream in memory (the MemoryStream of the workbook code). getBuffer gives the backing
 * array itself, which may be longer than the stream; writing past the end lengthens the stream, and
 * a gap left by seeking past the end reads as zeros.
 */
public class ByteArrayOutput extends InputStreamSource {
    private byte[] buffer;
    private int length;
    private int position;

    public ByteArrayOutput() {
        this.buffer = new byte[0];
    }

    /** A stream over the given bytes (used as its backing array), positioned at the start. */
    public ByteArrayOutput(byte[] data) {
        this.buffer = data;
        this.length = data.length;
    }

    /** The backing array; bytes at getLength() and beyond are not part of the stream. */
    public byte[] getBuffer() {
        return buffer;
    }

    @Override
    public boolean canRead() {
        return true;
    }

    @Override
    public boolean canSeek() {
        return true;
    }

    @Override
    public boolean canWrite() {
        return true;
    }

    @Override
    public long getLength() {
        return length;
    }

    @Override
    public long getPosition() {
        return position;
    }

    @Override
    public void setPosition(long value) {
        if (value < 0 || value > Integer.MAX_VALUE) {
            throw new ArgumentOutOfRangeException("value");
        }
        position = (int) value;
    }

    @Override
    public void flush() {
        // Nothing is buffered outside the array.
    }

    @Override
    public int read(byte[] dest, int offset, int count) {
        int n = Math.min(count, length - position);
        if (n <= 0) {
            return 0;
        }
        System.arraycopy(buffer, position, dest, offset, n);
        position += n;
        return n;
    }

    /** origin: 0 from the beginning, 1 from the current position, 2 from the end. */
    @Override
    public long seek(long offset, int origin) throws IOException {
        long target = origin == 0 ? offset : origin == 1 ? position + offset : length + offset;
        if (target < 0) {
            throw new IOException("An attempt was made to move the position before the beginning of the stream.");
        }
        setPosition(target);
        return position;
    }

    @Override
    public void setLength(long value) {
        if (value < 0 || value > Integer.MAX_VALUE) {
            throw new ArgumentOutOfRangeException("value");
        }
        int newLength = (int) value;
        ensureCapacity(newLength);
        if (newLength > length) {
            java.util.Arrays.fill(buffer, length, newLength, (byte) 0);
        }
        length = newLength;
        if (position > newLength) {
            position = newLength;
        }
    }

    @Override
    public void write(byte[] source, int offset, int count) {
        int end = position + count;
        ensureCapacity(end);
        if (position > length) {
            java.util.Arrays.fill(buffer, length, position, (byte) 0);
        }
        System.arraycopy(source, offset, buffer, position, count);
        position = end;
        if (end > length) {
            length = end;
        }
    }

    private void ensureCapacity(int required) {
        if (required > buffer.length) {
            int capacity = Math.max(Math.max(required, 256), buffer.length * 2);
            buffer = java.util.Arrays.copyOf(buffer, capacity);
        }
    }
}
