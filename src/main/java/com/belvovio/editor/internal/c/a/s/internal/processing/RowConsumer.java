package com.belvovio.editor.internal.c.a.s.internal.processing;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;

/**
 * Takes the ARGB rows of an image area as they are read, a tile at a time.
 */
public interface RowConsumer {
    /**
     * Receives the pixels of rect; tile holds them from tileOffset on, tileExtents wide and high.
     */
    void pushRows(Rectangle2 rect, int[] tile, Point2 tileOffset, Point2 tileExtents);
}
