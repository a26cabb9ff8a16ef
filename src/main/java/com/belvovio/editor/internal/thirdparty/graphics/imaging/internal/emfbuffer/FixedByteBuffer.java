package com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.emfbuffer;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.EmfException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;

/**
 * Internal byte buffer holding in memory buffer used to deserialize internal EMF records.
 *
 */
public final class FixedByteBuffer {

    /**
     * position runs from 0 to data.length, and the buffer is full when the two are equal.
     */
    private final byte[] data;
    private int position;

    /**
     * Creates a buffer of the given size.
     *
     * @param size The size of internal byte buffer.
     */
    public FixedByteBuffer(int size) {
        this.data = new byte[size];
        this.position = 0;
    }

    /**
     * Get internal byte buffer.
     *
     * @return The internal byte buffer in memory.
     */
    public byte[] getData() {
        // Returns the backing array itself, so writes through it change the buffer.
        return data;
    }

    /**
     * @return is internal buffer full.
     */
    public boolean isFull() {
        return position == data.length;
    }

    /**
     * Fills internal buffer from the reader.
     *
     * @param size      The size to read.
     * @param ietReader BinaryReader.
     * @return true if buffer is full.
     */
    public boolean fillFrom(int size, BinaryReader2 ietReader) {
        // This is checked before the size, so a full buffer is reported as filled even when size
        // is 0. A buffer of size 0 rejects every fill.
        if (position >= data.length) {
            throw new EmfException("Buffer is filled yet.");
        }

        if (position + size > data.length) {
            throw new EmfException("Too much data.");
        }

        // position advances only after the read returns; if reading throws, position stays where
        // it was.
        ietReader.read(data, position, size);
        position = position + size;
        return position == data.length;
    }

    /**
     * Fills internal buffer from partial buffer.
     *
     * @param partial The buffer.
     * @return true if buffer is full.
     */
    public boolean fillFrom(byte[] partial) {
        if (partial == null) {
            throw new ArgumentException("The partial can not be null");
        }

        int size = partial.length;

        if (position >= data.length) {
            throw new EmfException("Buffer is already filled.");
        }

        if (position + size > data.length) {
            throw new EmfException("Too much data.");
        }

        // Copies the whole partial array. An empty array on a buffer that is not full is accepted
        // and changes nothing.
        System.arraycopy(partial, 0, data, position, partial.length);

        position = position + size;
        return position == data.length;
    }
}
