package com.belvovio.editor.internal.c.a.i.internal.buffers;

import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;

import java.util.Arrays;

/**
 * A byte source over a plain byte array, which it uses without copying.
 */
public class ByteArrayBuffer implements ByteSource {

    private byte[] array;

    public ByteArrayBuffer(byte[] array) {
        this.array = array;
    }

    /** @return The backing array itself. */
    public byte[] getArray() {
        return this.array;
    }

    /**
     * Resizes the backing array to the given length (a new array: the old values kept up to the
     * shorter length, new places zero).
     */
    public void resize(long length) {
        this.array = Arrays.copyOf(this.array, (int) length);
    }

    @Override
    public byte getByte(int index) {
        return this.array[index];
    }

    @Override
    public byte getByte(long index) {
        return this.array[(int) index];
    }

    @Override
    public void setByte(int index, byte value) {
        this.array[index] = value;
    }

    @Override
    public void setByte(long index, byte value) {
        this.array[(int) index] = value;
    }

    public long getLength() {
        return this.array.length;
    }

    @Override
    public long getLongLength() {
        return this.array.length;
    }
}
