/*
 * Chooses the IBitsUnlock implementation that writes a locked pixel buffer back into a Bitmap,
 * keyed on the destination pixel format carried by LockParams. createUnlocker only constructs the
 * unlocker; the caller then runs it. Each constructor gets the bitmap, the lock parameters and the
 * BitmapData exactly as they came in. Each supported format code maps to its own class, except the
 * three 32-bit codes. Those share one branch, which inspects how the bitmap's raster stores its
 * samples. Any other code ends in an ArgumentException.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.unlock;

import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.BitmapData;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.LockParams;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.IBitsUnlock;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.Unlock16bppArgb1555;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.Unlock16bppGrayscale;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.Unlock16bppRgb555;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.Unlock16bppRgb565;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.Unlock1bpp;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.Unlock24bppRgb;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.Unlock32bppCmyk;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.Unlock32bppRgb;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.Unlock32bppRgbAs4ByteAbgr;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.Unlock48bppRgb;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.Unlock4bpp;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.Unlock64bppArgb;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.Unlock64bppPArgb;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.Unlock8bpp;

import java.awt.image.DataBuffer;

public class UnlockerFactory {

    /**
     * Returns a new, not yet run unlocker for the destination format in params. It does no
     * checking of the rectangle or lock mode itself, so a bad lock surfaces only when the returned
     * object is used.
     */
    public IBitsUnlock createUnlocker(Bitmap bm, LockParams params, BitmapData unlockBitmapData) {
        // Only this value selects the class. The source bitmap is consulted only for the 32-bit
        // raster test below.
        final int dstPixelFormat = params.getDstPixelFormat();
        switch (dstPixelFormat) {
            // 24 bits
            case 137224: {
                return new Unlock24bppRgb(bm, params, unlockBitmapData);
            }
            // 32 bits
            case 2498570:
            // All three 32-bit codes fall through to the same block, so they get identical
            // handling.
            case 925707:
            case 139273: {
                // A raster backed by a TYPE_BYTE data buffer gets the 4-byte ABGR unlocker. Any
                // other buffer data type, such as an int-packed one, gets Unlock32bppRgb.
                if (bm.getNativeObject_Bitmap_New().getRaster().getDataBuffer().getDataType() == DataBuffer.TYPE_BYTE) {
                    return new Unlock32bppRgbAs4ByteAbgr(bm, params, unlockBitmapData);
                } else {
                    return new Unlock32bppRgb(bm, params, unlockBitmapData);
                }
            }
            // 8 bits
            case 198659: {
                return new Unlock8bpp(bm, params, unlockBitmapData);
            }
            // 16 bits
            case 397319: {
                return new Unlock16bppArgb1555(bm, params, unlockBitmapData);
            }
            case 1052676: {
                return new Unlock16bppGrayscale(bm, params, unlockBitmapData);
            }
            case 135173: {
                return new Unlock16bppRgb555(bm, params, unlockBitmapData);
            }
            case 135174: {
                return new Unlock16bppRgb565(bm, params, unlockBitmapData);
            }
            // 64 bits
            case 3424269: {
                return new Unlock64bppArgb(bm, params, unlockBitmapData);
            }
            case 1851406: {
                return new Unlock64bppPArgb(bm, params, unlockBitmapData);
            }
            // 48 bits
            case 1060876: {
                return new Unlock48bppRgb(bm, params, unlockBitmapData);
            }
            // 1 bit
            case 196865: {
                return new Unlock1bpp(bm, params, unlockBitmapData);
            }
            // 4 bits
            case 197634: {
                return new Unlock4bpp(bm, params, unlockBitmapData);
            }
            // 32 bits CMYK
            case 8207: {
                return new Unlock32bppCmyk(bm, params, unlockBitmapData);
            }
        }
        // Reached only when no case matched. For example, a code of 0 has no case and throws here.
        throw new ArgumentException("Parameter is not valid");
    }
}
