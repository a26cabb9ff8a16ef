/*
 * Abstract hook that subclasses implement to load a region's pixels into an int array.
 */
package com.belvovio.editor.internal.pixels3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public abstract class PixelLoader {
    public abstract void loadPixels(RasterImage2 image, Rectangle2 region, int[] pixelRows);
}
