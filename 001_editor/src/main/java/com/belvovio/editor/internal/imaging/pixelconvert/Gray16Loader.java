/*
 * Pixel writer whose mapPixel packs an ARGB int into 16 bits with ColorConverter2.argbToArgb1555.
 * Everything else about writing is inherited from Pixel16WriterBase.
 */
package com.belvovio.editor.internal.imaging.pixelconvert;

import com.belvovio.editor.internal.drawing5.ColorConverter2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.imaging.engine.system.internal.pixelconvert.Pixel16WriterBase;
import com.belvovio.editor.internal.imaging.raster.LockData;

public class Gray16Loader extends Pixel16WriterBase {

    public Gray16Loader(RasterBitmap image, LockData options) {
        super(image, options);
    }

    @Override
    protected int mapPixel(int pixel) {
        return ColorConverter2.argbToArgb1555(pixel);
    }
}
