/*
 * Supplies the per-sample step for a Raster16Base loader by passing each value to
 * SampleConverter.scale.
 */
package com.belvovio.editor.internal.imaging.internal.highdepth;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmaps.BitmapData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing.DrawingImage;
import com.belvovio.editor.internal.imaging.internal.format.LockedRegion;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.SampleConverter;

@Deprecated
public class ScaledSampleLoader extends Raster16Base {
    public ScaledSampleLoader(DrawingImage image, LockedRegion area, BitmapData rawData) {
        super(image, area, rawData);
    }

    /**
     * Returns the result of scale unchanged; when and with which values this runs is decided by
     * Raster16Base.
     */
    @Override
    protected int toArgb(int value) {
        return SampleConverter.scale(value);
    }
}
