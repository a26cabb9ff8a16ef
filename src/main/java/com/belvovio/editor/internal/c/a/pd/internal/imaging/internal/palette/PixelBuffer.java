package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * A tile of ARGB32 pixels, row by row, that resamplers fill before handing it on. Its bounds give
 * the tile's width (the row stride) and height; their location is always 0, 0.
 */
class PixelBuffer {
    private final Rectangle2 bounds;
    private final int[] pixels;

    PixelBuffer(int width, int height) {
        this.bounds = new Rectangle2(0, 0, width, height);
        this.pixels = new int[width * height];
    }

    public Rectangle2 getBounds() {
        return this.bounds.copy();
    }

    public int[] getPixels() {
        return this.pixels;
    }
}
