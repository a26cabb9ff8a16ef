/*
 * Supplies the 16-bit 565 RGB encoding for BaseLock16bpp through PixelFormatConverter; its
 * constructor is protected, so only this package and subclasses can create it.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.lock;

import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.PixelFormatConverter;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.LockParams;

@Deprecated
public class Lock16bppRgb565 extends BaseLock16bpp
{
    protected Lock16bppRgb565(Bitmap bitmap, LockParams lockParams)
    {
        super(bitmap, lockParams);
    }

    @Override
    protected int rgbToPixel(int rgb)
    {
        return PixelFormatConverter.encodeColorTo16bppRgb565(rgb);
    }
}
