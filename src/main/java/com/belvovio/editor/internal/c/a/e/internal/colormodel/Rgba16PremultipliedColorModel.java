package com.belvovio.editor.internal.c.a.e.internal.colormodel;

import java.awt.image.ColorModel;
import java.awt.image.WritableRaster;

/**
 * Color model with 4 16-bit samples each for R, G, B, A channels,
 * in which color already multiplied by alpha.
 */
public class Rgba16PremultipliedColorModel extends Rgba16ColorModel {

    public Rgba16PremultipliedColorModel() {
        super(true);
    }

    /**
     * Returns itself and leaves the raster untouched, whatever flag is requested.
     */
    @Override
    public ColorModel coerceData(WritableRaster raster, boolean isAlphaPremultiplied) {
        // no data coercing
        return this;
    }
}
