package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2;

import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.BitmapData;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.PixelFormatConverter;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.LockParams;

/**
 * Unlocks 16bpp data in RGB 555 layout. Only the per-pixel decoding is defined here; everything
 * else is inherited from BaseUnlock16bpp.
 */
public class Unlock16bppRgb555 extends BaseUnlock16bpp
{
    /**
     * Creates new unlocker for 16bppRGB555 image
     * 
     * @param img
     *            - image to unlock
     * @param params
     *            - Locking parameters
     */
    public Unlock16bppRgb555(Bitmap img, LockParams params, BitmapData srcData)
    {
        super(img, params, srcData);
    }

    /**
     * Converts a pixel locked in RGB555 format to a color
     */
    @Override
    protected int convertPixelToColor(int pixel)
    {
        // Decoding is delegated entirely to PixelFormatConverter; this class does no bit
        // manipulation of its own.
        return PixelFormatConverter.decodeColorFrom16bppRgb555(pixel);
    }
}
