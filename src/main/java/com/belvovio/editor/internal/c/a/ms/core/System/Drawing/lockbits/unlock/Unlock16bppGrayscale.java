/*
 * Plugs into BaseUnlock16bpp a decoder that refuses conversion, so only the inherited same-format
 * path, which copies raw 16-bit samples, can write pixels back.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.unlock;

import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.BitmapData;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.LockParams;

@Deprecated
public class Unlock16bppGrayscale extends BaseUnlock16bpp {

    protected Unlock16bppGrayscale(Bitmap srcBitmap, LockParams lockParams, BitmapData lockedBitmapData) {
        super(srcBitmap, lockParams, lockedBitmapData);
    }

    @Override
    protected int convertPixelToColor(int pixel) {
        // Thrown at the first pixel of a non-empty locked area whenever the different-format path
        // runs; an empty area never reaches it.
        throw new UnsupportedOperationException("Operation converting Grayscale to RGB is not supported");
    }
}
