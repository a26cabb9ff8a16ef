/*
 * Unlock handler for 16-bit RGB 565 bitmaps. It reuses the shared 16-bit unlock logic of
 * BaseUnlock16bpp and supplies only how one raw 16-bit pixel value becomes a color.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2;

import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.BitmapData;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.PixelFormatConverter;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.LockParams;

public class Unlock16bppRgb565 extends BaseUnlock16bpp {

    public Unlock16bppRgb565(Bitmap bmp, LockParams lockParams, BitmapData bitmapData)
    {
        super(bmp, lockParams, bitmapData);
    }

    @Override
    protected int convertPixelToColor(int pixelValue)
    {
        // The 565 bit layout is decoded entirely by PixelFormatConverter.
        return PixelFormatConverter.decodeColorFrom16bppRgb565(pixelValue);
    }
}
