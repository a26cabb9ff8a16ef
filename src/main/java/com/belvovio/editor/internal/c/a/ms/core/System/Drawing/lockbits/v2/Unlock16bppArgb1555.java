/*
 * Supplies the per-pixel decoding step for unlocking 16-bit images stored as ARGB1555, turning
 * each stored pixel value into a color by delegating to PixelFormatConverter, while the rest of
 * the unlock work is inherited from BaseUnlock16bpp.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2;

import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.BitmapData;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.PixelFormatConverter;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.LockParams;

public class Unlock16bppArgb1555 extends BaseUnlock16bpp
{
    /**
     * Creates new unlocker for 16bppargb1555 image
     * 
     * @param img
     *            - image to unlock
     * @param params
     *            - Locking parameters
     */
    public Unlock16bppArgb1555(Bitmap img, LockParams params, BitmapData srcData)
    {
        super(img, params, srcData);
    }

    @Override
    protected int convertPixelToColor(int pixel)
    {
        // No state is involved, so the returned color depends only on the pixel value passed in.
        return PixelFormatConverter.decodeColorFrom16bppArgb1555(pixel);
    }
}
