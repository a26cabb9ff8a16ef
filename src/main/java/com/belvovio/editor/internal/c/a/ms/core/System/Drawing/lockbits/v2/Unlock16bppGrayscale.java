/*
 * Handles unlocking of 16-bit grayscale images, but its per-pixel conversion to color throws
 * UnsupportedOperationException, so every call to convertPixelToColor on this class ends in that
 * exception.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2;

import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.BitmapData;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.LockParams;

public class Unlock16bppGrayscale extends BaseUnlock16bpp
{

    /**
     * Creates new unlocker for 16bppGrayScale image
     * 
     * @param img
     *            - image to unlock
     * @param params
     *            - Locking parameters
     */
    public Unlock16bppGrayscale(Bitmap img, LockParams params, BitmapData srcData)
    {
        super(img, params, srcData);
    }

    @Override
    protected int convertPixelToColor(int pixel)
    {
        // Thrown for every pixel value, before any conversion is attempted.
        throw new UnsupportedOperationException("Operation converting Grayscale to RGB is not supported");
    }
}
