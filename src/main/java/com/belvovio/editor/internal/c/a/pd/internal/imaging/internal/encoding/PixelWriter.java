package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Point2;

/**
 * Receives decoded ARGB32 pixels region by region (the palette image family's pixel sink).
 */
public interface PixelWriter {
    /**
     * Takes the pixels of one region.
     *
     * @param region The image area the pixels belong to.
     * @param pixels The ARGB32 pixels, row by row.
     * @param start  The first point of the region the pixels cover.
     * @param end    The point just past the last one.
     */
    void write(Rectangle2 region, int[] pixels, Point2 start, Point2 end);
}
