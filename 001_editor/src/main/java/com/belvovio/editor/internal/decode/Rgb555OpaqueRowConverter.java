/*
 * Decodes 16-bit pixel values to ARGB by passing each one to PixelConverter.rgb555ToOpaqueArgb,
 * leaving all reading and writing to Pixel16Converter.
 */
package com.belvovio.editor.internal.decode;

import com.belvovio.editor.internal.thirdparty.graphics.core.internal.locking.LockInfo;
import com.belvovio.editor.internal.c.a.e.internal.imaging.PixelBuffer;
import com.belvovio.editor.internal.c.a.e.internal.rendering.RasterBitmap;
import com.belvovio.editor.internal.raster.PixelConverter;

public class Rgb555OpaqueRowConverter extends Pixel16Converter {

    public Rgb555OpaqueRowConverter(RasterBitmap image, LockInfo lockInfo, PixelBuffer buffer)
    {
        super(image, lockInfo, buffer);
    }

    /**
     * The value is passed through unchanged, so any masking or bit layout is decided by
     * PixelConverter.
     */
    @Override
    protected int mapIndex(int value)
    {
        return PixelConverter.rgb555ToOpaqueArgb(value);
    }
}
