/*
 * Fills a fixed-size byte array in successive pieces, taken either from a BinaryReader2 or from a
 * caller's array, and tracks the next free index in position. Both writing methods advance
 * position by the piece length and return whether the array is now exactly full, the same test
 * isFull makes. Once it is full, any further write throws ObjectException, as does a piece that
 * would run past the end.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.ObjectException;

public final class PartialFillBuffer {
    private final byte[] buffer;
    private int position;

    public PartialFillBuffer(int size) {
        this.buffer = new byte[size];
        this.position = 0;
    }

    /**
     * Hands out the backing array itself, so the caller sees every later write.
     */
    public byte[] getBuffer() {
        return buffer;
    }

    public boolean isFull() {
        return position == this.buffer.length;
    }

    /**
     * For a size-10 buffer at position 6, count 4 fills it and returns true, while count 5 throws
     * before anything is read.
     */
    public boolean writeTo(int count, BinaryReader2 reader) {
        if (this.position >= this.buffer.length) {
            throw new ObjectException("Buffer is filled yet.");
        }

        if (this.position + count > this.buffer.length) {
            throw new ObjectException("Too much data.");
        }

        reader.readBytes(this.buffer, this.position, count);
        this.position += count;
        return this.position == this.buffer.length;
    }

    public boolean append(byte[] bytes) {
        if (bytes == null) {
            throw new ArgumentException("The partial can not be null");
        }

        int count = bytes.length;
        if (this.position >= this.buffer.length) {
            throw new ObjectException("Buffer is filled yet.");
        }

        if (this.position + count > this.buffer.length) {
            throw new ObjectException("Too much data.");
        }

        System.arraycopy(bytes, 0, this.buffer, this.position, bytes.length);
        this.position += count;
        return this.position == this.buffer.length;
    }
}
