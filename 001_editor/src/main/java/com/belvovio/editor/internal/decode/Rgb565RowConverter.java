/*
 * Decodes 16-bit pixel values to ARGB through Pixel16Converter, mapping each one with
 * PixelConverter.rgb565ToArgb.
 */
package com.belvovio.editor.internal.decode;

import com.belvovio.editor.internal.thirdparty.graphics.core.internal.locking.LockInfo;
import com.belvovio.editor.internal.c.a.e.internal.imaging.PixelBuffer;
import com.belvovio.editor.internal.c.a.e.internal.rendering.RasterBitmap;
import com.belvovio.editor.internal.raster.PixelConverter;

public class Rgb565RowConverter extends Pixel16Converter {

    public Rgb565RowConverter(RasterBitmap image, LockInfo lockInfo, PixelBuffer buffer)
    {
        super(image, lockInfo, buffer);
    }

    /**
     * No alpha is read from the value here; the returned ARGB word is whatever rgb565ToArgb
     * produces for the raw 16 bits.
     */
    @Override
    protected int mapIndex(int value)
    {
        return PixelConverter.rgb565ToArgb(value);
    }

}
