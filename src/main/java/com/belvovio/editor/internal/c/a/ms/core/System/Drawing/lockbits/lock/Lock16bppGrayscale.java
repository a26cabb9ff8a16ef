/*
 * Supplies BaseLock16bpp with a gray value per pixel taken from ColorPalette.Palette256Indexed.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.lock;

import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.ColorPalette;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.LockParams;

@Deprecated
public class Lock16bppGrayscale extends BaseLock16bpp
{
    public Lock16bppGrayscale(Bitmap bitmap, LockParams lockParams)
    {
        super(bitmap, lockParams);
    }

    @Override
    protected int rgbToPixel(int rgb)
    {
        // extract each color component
        int a = (rgb >> 24) & 0xff;
        int r = (rgb >> 16) & 0xff;
        int g = (rgb >> 8) & 0xff;
        int b = rgb & 0xff;
        // Rounded average of the three channels, so it always falls in 0..255; e.g. (255, 0, 0)
        // gives 85, which indexes the palette. Alpha does not affect the result.
        int rgbRes = Math.round((r + g + b) / 3f);
        return ColorPalette.Palette256Indexed[rgbRes];
    }
}
