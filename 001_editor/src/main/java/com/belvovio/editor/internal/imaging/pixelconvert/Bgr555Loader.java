/*
 * Loader for 16-bit pixels stored low byte first. Its mapPixel converts a 555-packed value to an
 * ARGB int with ColorConverter2.rgb555ToArgb, and reading is inherited from AbstractGray16Loader.
 */
package com.belvovio.editor.internal.imaging.pixelconvert;

import com.belvovio.editor.internal.drawing5.ColorConverter2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.imaging3.RawBitmap;
import com.belvovio.editor.internal.imaging.raster.LockData;

public class Bgr555Loader extends AbstractGray16Loader {

    public Bgr555Loader(RasterBitmap image, LockData options, RawBitmap decoder) {
        super(image, options, decoder);
    }

    @Override
    protected int mapPixel(int pixel) {
        return ColorConverter2.rgb555ToArgb(pixel);
    }
}
