/*
 * Fills a preallocated byte array in order through append, tracking how many bytes have been
 * written so far.
 */
package com.belvovio.editor.internal.layout.model;

import com.belvovio.editor.internal.c.a.s.internal.errors4.ParseException2;

public final class FixedBuffer {

    private final byte[] data;
    /**
     * Count of bytes written so far; it only grows and stays between 0 and data.length.
     */
    private int position;

    public FixedBuffer(int size) {
        this.data = new byte[size];
        this.position = 0;
    }

    /**
     * Returns the backing array itself, not a copy, so positions not yet written read as zero.
     */
    public final byte[] getData() {
        return data;
    }

    /**
     * Appends the bytes and returns whether the buffer is now full.
     */
    public final boolean append(byte[] bytes) {
        // A zero-size buffer fails here on the very first call, since 0 >= 0.
        if (position >= data.length) {
            throw new ParseException2("Buffer is filled yet.");
        }
        // For example, with size 8 and 5 bytes written, appending 4 gives 9 > 8 and throws before
        // anything is copied.
        if (position + bytes.length > data.length) {
            throw new ParseException2("Too much data.");
        }
        System.arraycopy(bytes, 0, this.data, position, bytes.length);
        this.position += bytes.length;

        // Appending 3 bytes to that buffer instead returns true; an empty array appended to a
        // buffer that is not full returns false.
        return this.position == data.length;
    }
}
