package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconvert2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.LookupTables;
import com.belvovio.editor.internal.imaging.internal.format.LockedRegion;

/**
 * An argb-raster pixel-processing class for palette-based grayscale images.
 */
@Deprecated
public class GrayPaletteRaster extends ShortPixelConverter {

    /**
     * Initializes a new instance of the <see cref="GrayPaletteRaster"/> class.
     *
     * @param b      The image to load into.
     * @param region The region to lock.
     */
    public GrayPaletteRaster(Bitmap2 b, LockedRegion region) {
        super(b, region);
    }

    /**
     * Maps the average of the RGB channels of an ARGB pixel to its gray palette sample.
     */
    @Override
    protected int toShortValue(int sample) {
        // Averages red, green and blue, ignoring alpha; the sum is at most 765, so the rounded
        // gray stays in 0..255. For example, (255 + 128 + 0) / 3 = 127.67 rounds to 128.
        int gray = Math.round(((sample >> 16 & 0xFF) + (sample >> 8 & 0xFF) + (sample & 0xFF)) / 3f);
        // GRAY_TABLE must hold at least 256 entries, one for each possible average.
        return LookupTables.GRAY_TABLE[gray];
    }
}
