package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconvert2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.thirdparty.lib.pd.internal.imaging.internal.conversion.PixelConverter;
import com.belvovio.editor.internal.imaging.internal.format.LockedRegion;

/**
 * An argb-raster pixel-processing class for 8-bit RGB data.
 */
@Deprecated
public class LumaRaster extends ShortPixelConverter {

    /**
     * Initializes a new instance of the <see cref="LumaRaster"/> class.
     *
     * @param b      The image to load into.
     * @param region The region to lock.
     */
    public LumaRaster(Bitmap2 b, LockedRegion region) {
        super(b, region);
    }

    /**
     * Retrieves an ARGB pixel's Luma (grayscale) data from a 24-bit RGB value.
     */
    @Override
    protected int toShortValue(int sample) {
        // The whole ARGB int, alpha included, is passed on, and toLuma's result is returned as the
        // short sample with no further scaling.
        return PixelConverter.toLuma(sample);
    }
}
