package com.belvovio.editor.internal.c.a.i.internal.segments;

import com.belvovio.editor.internal.c.a.i.internal.chunked.ChunkedArray;

/**
 * The chunked array that block segments read their chunks from.
 */
public final class SegmentCursorSource {
    public final ChunkedArray<?> array;

    public SegmentCursorSource(ChunkedArray<?> array) {
        this.array = array;
    }

    /** The value that never-written elements read as. */
    public Object getDefaultValue() {
        return this.array.getDefaultValue();
    }
}
