package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette;

import com.belvovio.editor.internal.io.streams.MemoryStream2;

/**
 * Makes the in-memory streams that pixel buffers fall back to when an array of the needed size
 * cannot be allocated.
 */
final class MemoryStreamFactory {
    private MemoryStreamFactory() {
    }

    /**
     * Returns an empty in-memory stream, positioned at its start, with room reserved for capacity
     * bytes; it grows as bytes are written past its end.
     */
    public static Section2 create(int capacity) {
        return new Section2(new MemoryStream2(capacity));
    }
}
