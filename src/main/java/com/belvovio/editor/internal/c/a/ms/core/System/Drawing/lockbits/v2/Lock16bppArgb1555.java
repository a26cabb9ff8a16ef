/*
 * A 16-bit lock whose only step of its own turns each 32-bit ARGB color into its 1555 pixel value
 * through PixelFormatConverter. Traversal and buffering come from BaseLock16bpp.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2;

import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.PixelFormatConverter;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.LockParams;

public class Lock16bppArgb1555 extends BaseLock16bpp {

    public Lock16bppArgb1555(Bitmap image, LockParams lockParams) {
        super(image, lockParams);
    }

    @Override
    protected int rgbToPixel(int argb) {
        return PixelFormatConverter.encodeColorTo16bppArgb1555(argb);
    }
}
