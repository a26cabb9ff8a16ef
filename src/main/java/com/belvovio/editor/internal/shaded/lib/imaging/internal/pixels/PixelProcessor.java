package com.belvovio.editor.internal.shaded.lib.imaging.internal.pixels;

import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.Point2;

/**
 * Receives a block of ARGB pixels covering the given rectangle, together with the block's start
 * and end points.
 */
public interface PixelProcessor {
    void process(IntRectangle rectangle, int[] pixels, Point2 start, Point2 end);
}
