/*
 * Reads 16-bit pixels low byte first, like its sibling loaders. Its mapPixel throws
 * UnsupportedOperationException, so any caller that maps a pixel through this class fails.
 */
package com.belvovio.editor.internal.imaging.pixelconvert;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.imaging3.RawBitmap;
import com.belvovio.editor.internal.imaging.raster.LockData;

public class Gray16ToRgbLoader extends AbstractGray16Loader {

    public Gray16ToRgbLoader(RasterBitmap image, LockData options, RawBitmap decoder) {
        super(image, options, decoder);
    }

    @Override
    protected int mapPixel(int pixel) {
        throw new UnsupportedOperationException("Operation converting Grayscale to RGB is not supported");
    }
}
