/*
 * A Pixel16Converter variant whose per-value mapping always fails, so any transfer that maps at
 * least one pixel ends with an UnsupportedOperationException.
 */
package com.belvovio.editor.internal.decode;

import com.belvovio.editor.internal.thirdparty.graphics.core.internal.locking.LockInfo;
import com.belvovio.editor.internal.c.a.e.internal.imaging.PixelBuffer;
import com.belvovio.editor.internal.c.a.e.internal.rendering.RasterBitmap;

public class UnsupportedGrayToRgbRowConverter extends Pixel16Converter {

    public UnsupportedGrayToRgbRowConverter(RasterBitmap image, LockInfo lockInfo, PixelBuffer buffer)
    {
        super(image, lockInfo, buffer);
    }

    /**
     * Constructing the converter succeeds; only this mapping call throws.
     */
    @Override
    protected int mapIndex(int value)
    {
        throw new UnsupportedOperationException("Operation converting Grayscale to RGB is not supported");
    }
}
