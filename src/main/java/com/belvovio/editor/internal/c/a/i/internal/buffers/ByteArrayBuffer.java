package com.belvovio.editor.internal.c.a.i.internal.buffers;

import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;

/**
 * A byte source over a plain byte array, which it uses without copying.
 */
public class ByteArrayBuffer implements ByteSource {

    private final byte[] array;

    public ByteArrayBuffer(byte[] array) {
        this.array = array;
    }

    /** @return The backing array itself. */
    public byte[] getArray() {
        return this.array;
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

    @Override
    public long getLength() {
        return this.array.length;
    }
}
