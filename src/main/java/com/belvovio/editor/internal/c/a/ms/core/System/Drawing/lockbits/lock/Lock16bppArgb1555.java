/*
 * Supplies the 16-bit 1555 ARGB encoding for BaseLock16bpp: each 32-bit ARGB value goes through
 * PixelFormatConverter, and the inherited loops write the result as two little-endian bytes.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.lock;

import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.PixelFormatConverter;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.LockParams;

@Deprecated
public class Lock16bppArgb1555 extends BaseLock16bpp
{
    public Lock16bppArgb1555(Bitmap bitmap, LockParams lockParams)
    {
        super(bitmap, lockParams);
    }

    @Override
    protected int rgbToPixel(int rgb)
    {
        return PixelFormatConverter.encodeColorTo16bppArgb1555(rgb);
    }
}
