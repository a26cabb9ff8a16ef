package com.belvovio.editor.internal.core.imaging.shared.internal.processing;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * A PartialProcessor that tells how much memory a piece needs, so pieces can be cut to what the
 * allocator can give before they are processed.
 */
public interface TileSizer extends PartialProcessor {
    /**
     * The bytes needed to process the whole area.
     */
    long estimateBytes(Rectangle2 area);

    /**
     * The bytes needed per row of the area; times a row count, the cost of a horizontal strip.
     */
    long estimateTileUnits(Rectangle2 area);

    /**
     * The bytes needed per column of a one-row strip.
     */
    long getUnitBytes();
}
