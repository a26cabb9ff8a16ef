/*
 * Decodes 16-bit pixel values to ARGB through the shared Pixel16Converter machinery, supplying
 * only the per-value mapping.
 */
package com.belvovio.editor.internal.decode;

import com.belvovio.editor.internal.thirdparty.graphics.core.internal.locking.LockInfo;
import com.belvovio.editor.internal.c.a.e.internal.imaging.PixelBuffer;
import com.belvovio.editor.internal.c.a.e.internal.rendering.RasterBitmap;
import com.belvovio.editor.internal.raster.PixelConverter;

public class GrayRowConverter extends Pixel16Converter {

    public GrayRowConverter(RasterBitmap image, LockInfo lockInfo, PixelBuffer buffer)
    {
        super(image, lockInfo, buffer);
    }

    /**
     * Each value is handed unchanged to PixelConverter.rgb555ToArgb, and this class adds no
     * gray-specific step.
     */
    @Override
    protected int mapIndex(int value)
    {
        return PixelConverter.rgb555ToArgb(value);
    }

}
