package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io;

import java.util.Arrays;

/**
 * Growable in-memory byte buffer: bytes are appended at the end, and the length may be cut back to
 * drop the last bytes written.
 */
public class ByteArrayWriter {
    private byte[] buffer = new byte[64];
    private int length;

    public ByteArrayWriter() {
    }

    /**
     * Starts with room for the given number of bytes; the buffer still grows as needed.
     */
    public ByteArrayWriter(int capacity) {
        this.buffer = new byte[capacity];
    }

    public int getLength() {
        return length;
    }

    /**
     * Only shortens the content; a length beyond the current one is rejected.
     */
    public void setLength(int value) {
        if (value < 0 || value > length) {
            throw new IndexOutOfBoundsException("length");
        }
        length = value;
    }

    public byte getByte(int index) {
        if (index < 0 || index >= length) {
            throw new IndexOutOfBoundsException("index");
        }
        return buffer[index];
    }

    public void writeByte(byte value) {
        ensureCapacity(length + 1);
        buffer[length++] = value;
    }

    public void write(byte[] data) {
        ensureCapacity(length + data.length);
        System.arraycopy(data, 0, buffer, length, data.length);
        length += data.length;
    }

    public void write(byte[] data, int offset, int count) {
        ensureCapacity(length + count);
        System.arraycopy(data, offset, buffer, length, count);
        length += count;
    }

    /**
     * Inserts the bytes at the index; the bytes from there on move up behind them.
     */
    public void insert(int index, byte[] data) {
        if (index < 0 || index > length) {
            throw new IndexOutOfBoundsException("index");
        }
        ensureCapacity(length + data.length);
        System.arraycopy(buffer, index, buffer, index + data.length, length - index);
        System.arraycopy(data, 0, buffer, index, data.length);
        length += data.length;
    }

    /**
     * A copy of the bytes written so far.
     */
    public byte[] toArray() {
        return Arrays.copyOf(buffer, length);
    }

    public byte[] toByteArray() {
        return toArray();
    }

    private void ensureCapacity(int required) {
        if (required > buffer.length) {
            buffer = Arrays.copyOf(buffer, Math.max(required, buffer.length * 2));
        }
    }
}
