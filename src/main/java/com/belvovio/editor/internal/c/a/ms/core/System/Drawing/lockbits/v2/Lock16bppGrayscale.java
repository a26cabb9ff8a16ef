/*
 * A 16-bit lock that maps each color to an entry of ColorPalette.Palette256Indexed by its gray
 * level. Traversal and buffering come from BaseLock16bpp.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2;

import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.ColorPalette;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.LockParams;

public class Lock16bppGrayscale extends BaseLock16bpp {

    public Lock16bppGrayscale(Bitmap image, LockParams lockParams) {
        super(image, lockParams);
    }

    @Override
    protected int rgbToPixel(int rgb) {
        final int r = (rgb >> 16) & 0xff;
        final int g = (rgb >> 8) & 0xff;
        final int b = rgb & 0xff;
        // Takes a plain mean of the three channels and ignores alpha. For example, r=10, g=20 and
        // b=31 give 61/3 = 20.33, which rounds to 20. The index therefore always stays within
        // 0..255.
        final float l = Math.round((r + g + b) / 3f);
        return ColorPalette.Palette256Indexed[(int) l];
    }
}
