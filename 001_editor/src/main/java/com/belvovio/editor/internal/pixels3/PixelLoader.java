package com.belvovio.editor.internal.pixels3;

import com.belvovio.editor.internal.c.a.s.internal.graphics.Rectangle2;

public abstract class PixelLoader {
    /**
     * Loads the pixels of region from image into pixelRows.
     */
    public abstract void loadPixels(RasterImage2 image, Rectangle2 region, int[] pixelRows);
}
