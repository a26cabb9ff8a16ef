/*
 * Supplies the 16-bit-to-ARGB decoding that BaseUnlock16bpp applies when the lock buffer format
 * differs from the source image. Matching formats use the inherited raw copy and never call it.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.unlock;

import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.BitmapData;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.PixelFormatConverter;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.LockParams;

@Deprecated
public class Unlock16bppRgb555 extends BaseUnlock16bpp{


    public Unlock16bppRgb555(Bitmap bitmap, LockParams lockParams, BitmapData lockedBitmapData) {
        super(bitmap, lockParams, lockedBitmapData);

    }

    @Override
    protected int convertPixelToColor(int pixel) {
        // Receives the sample as assembled by the base class, second byte in the high eight bits.
        return PixelFormatConverter.decodeColorFrom16bppRgb555(pixel);
    }
}
