package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconvert2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.thirdparty.lib.pd.internal.imaging.internal.conversion.PixelConverter;
import com.belvovio.editor.internal.imaging.internal.format.LockedRegion;

/**
 * An argb-raster pixel-processing class for 8-bit RGB data.
 */
@Deprecated
public class LinearLumaRaster extends ShortPixelConverter {

    /**
     * Initializes a new instance of the <see cref="LinearLumaRaster"/> class.
     *
     * @param b      The image to load into.
     * @param region The region to lock.
     */
    protected LinearLumaRaster(Bitmap2 b, LockedRegion region) {
        // The constructor is protected, so instances come only from subclasses or this package.
        super(b, region);
    }

    /**
     * Retrieves an ARGB pixel's linear Luma (grayscale) data from a 24-bit RGB value.
     */
    @Override
    protected int toShortValue(int argb) {
        // This differs from LumaRaster only in calling toLinearLuma instead of toLuma; the result
        // is returned unchanged.
        return PixelConverter.toLinearLuma(argb);
    }
}
