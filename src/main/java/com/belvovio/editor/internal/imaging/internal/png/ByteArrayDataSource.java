/*
 * Wraps a byte array as a BufferSource whose open hands it back in a new BufferState, with offset
 * set to the array length and length 0.
 */
package com.belvovio.editor.internal.imaging.internal.png;

import com.belvovio.editor.internal.imaging.internal.raster.BufferSource;
import com.belvovio.editor.internal.c.a.i.internal.resample.BufferState;

/**
 * The data source for a byte array.
 */
class ByteArrayDataSource implements BufferSource {
    private final byte[] data;

    /**
     * Initializes a new instance.
     *
     * @param data The data.
     */
    public ByteArrayDataSource(byte[] data) {
        this.data = data;
    }

    @Override
    public BufferState open() {
        BufferState state = new BufferState();
        try {
            state.offset = data.length;
            state.data = data;
            state.length = 0;
        } catch (RuntimeException e) {
            // If data is null, reading its length throws, and the state carries the exception text
            // in tag with length 2 instead.
            state.tag = e.toString();
            state.length = 2;
        }
        return state;
    }
}
