package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Point2;

/**
 * Partial ARGB32 pixel loader of the palette image family: receives the pixels of an image area,
 * one piece at a time (resamplers and ditherers chain one to the next).
 */
public interface PixelProcessor {
    /**
     * Processes the pixels of a part of the image.
     *
     * @param rectangle The area the pixels cover.
     * @param pixels    The ARGB32 pixels of that area, row by row.
     * @param start     The left-top offset of the source.
     * @param end       The left-top offset of the destination.
     */
    void process(Rectangle2 rectangle, int[] pixels, Point2 start, Point2 end);
}
