/*
 * Takes all row handling from Raster16Base but supplies a per-sample conversion that cannot
 * succeed.
 */
package com.belvovio.editor.internal.imaging.internal.highdepth;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmaps.BitmapData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing.DrawingImage;
import com.belvovio.editor.internal.imaging.internal.format.LockedRegion;

@Deprecated
public class GrayToRgbUnsupportedLoader extends Raster16Base {
    protected GrayToRgbUnsupportedLoader(DrawingImage image, LockedRegion area, BitmapData rawData) {
        super(image, area, rawData);
    }

    /**
     * Every call throws UnsupportedOperationException, whatever the value, so no sample is ever
     * converted.
     */
    @Override
    protected int toArgb(int value) {
        throw new UnsupportedOperationException("Operation converting Grayscale to RGB is not supported");
    }
}
