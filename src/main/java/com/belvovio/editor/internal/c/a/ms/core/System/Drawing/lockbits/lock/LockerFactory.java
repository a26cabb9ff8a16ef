/*
 * Chooses the IBitsLock implementation for a lock request from the destination pixel format in
 * LockParams, then passes the bitmap and the parameters unchanged to the chosen locker's
 * constructor. For the 32-bit codes handled in the first and last cases, it also inspects the
 * source bitmap's native raster, because the choice between two lockers depends on how that raster
 * stores its pixels. A format code with no matching case is rejected with an ArgumentException
 * rather than producing a locker.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.lock;

import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.LockParams;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.IBitsLock;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.Lock1bpp;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.Lock32bppCmyk;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.Lock32bppRgbAs4ByteAbgr;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.Lock4bpp;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.Lock8bpp;

import java.awt.image.DataBuffer;

/**
 * Factory class for create lockers.
 */
public class LockerFactory {

    /**
     * Method creates a new {@link IBitsLock} object.
     *
     * @param srcBitmap     bitmap to lock
     * @param lockParams    lock parameters
     * @return  the instantiated {@link IBitsLock} object
     * @throws ArgumentException if the destination pixel format is not supported
     */
    public IBitsLock createLocker(Bitmap srcBitmap, LockParams lockParams) {
        // Every case that completes assigns this variable, so it needs no initial value; the
        // default case throws instead of assigning it.
        IBitsLock locker;

        // Cases match on the integer code returned by getDstPixelFormat, and each listed code
        // selects exactly one locker class.
        switch (lockParams.getDstPixelFormat()){
            case 139273: // Format32bppRgb
            case 925707: // Format32bppPArgb
                // The raster's DataBuffer element type decides the locker: a byte-typed buffer
                // gets Lock32bppRgbAs4ByteAbgr, while any other element type gets Lock32bppRgb.
                DataBuffer dataBufferType = srcBitmap.getNativeObject_Bitmap_New().getRaster().getDataBuffer();
                if (dataBufferType.getDataType() == DataBuffer.TYPE_BYTE) {
                    locker = new Lock32bppRgbAs4ByteAbgr(srcBitmap, lockParams);
                } else {
                    locker = new com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.Lock32bppRgb(srcBitmap, lockParams);
                }
                break;
            case 198659: // Format8bppIndexed
                locker = new Lock8bpp(srcBitmap, lockParams);
                break;
            case 197634: // Format4bppIndexed
                locker = new Lock4bpp(srcBitmap, lockParams);
                break;
            case 196865: // Format1bppIndexed
                locker = new Lock1bpp(srcBitmap, lockParams);
                break;
            case 8207:
                locker = new Lock32bppCmyk(srcBitmap, lockParams);
                break;
            case 135174: // Format16bppRgb565
                locker = new com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.Lock16bppRgb565(srcBitmap, lockParams);
                break;
            case 135173: // Format16bppRgb555
                locker = new com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.Lock16bppRgb555(srcBitmap, lockParams);
                break;
            case 397319: // Format16bppArgb1555
                locker = new com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.Lock16bppArgb1555(srcBitmap, lockParams);
                break;
            case 1052676: // Format16bppGrayScale
                locker = new com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.Lock16bppGrayscale(srcBitmap, lockParams);
                break;
            case 137224:
                locker = new com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.Lock24bppRgb(srcBitmap, lockParams);
                break;
            case 1851406: // Format64bppPArgb
                locker = new com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.Lock64bppPArgb(srcBitmap, lockParams);
                break;
            case 3424269: // Format64bppArgb
                locker = new com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.Lock64bppArgb(srcBitmap, lockParams);
                break;
            case 1060876: // Format48bppRgb
                locker = new com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.Lock48bppRgb(srcBitmap, lockParams);
                break;
            case 2498570: // Format32bppArgb
                // dataBufferType was declared in the first case, and its scope covers the whole
                // switch block. It is not initialized when control enters this case, so it must be
                // assigned again here before the same byte-versus-other test.
                dataBufferType = srcBitmap.getNativeObject_Bitmap_New().getRaster().getDataBuffer();
                if (dataBufferType.getDataType() == DataBuffer.TYPE_BYTE) {
                    locker = new Lock32bppRgbAs4ByteAbgr(srcBitmap, lockParams);
                } else {
                    locker = new com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.Lock32bppRgb(srcBitmap, lockParams);
                }
                break;
            // Any destination code not listed above ends here, so supporting a new format needs
            // its own case; otherwise createLocker throws.
            default:
                throw new ArgumentException("Parameter is not valid");
        }

        return locker;
    }
}
