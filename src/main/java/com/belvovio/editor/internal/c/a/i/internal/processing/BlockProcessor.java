package com.belvovio.editor.internal.c.a.i.internal.processing;

import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;

/**
 * A PartialProcessor that tells in advance how much memory an area takes, so RectangleTiler can
 * split the areas before processing rather than after an OutOfMemoryError.
 */
public interface BlockProcessor extends PartialProcessor {
    /** Memory needed to process the whole area. */
    long getRequiredMemory(IntRectangle area);

    /** Memory needed per row of the area. */
    long getRowMemory(IntRectangle area);

    /** Memory needed per column. */
    long getColumnMemory();
}
