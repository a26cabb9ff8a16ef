/*
 * Base for unlock operations that copy a locked byte buffer, held in the BitmapData passed at
 * construction, back into the Bitmap's image. unlockBits first validates the BitmapData against
 * the bitmap and lock mode, then returns without writing unless canUnlock allows it. It then runs
 * either the same-format hook or a generic per-pixel path, which unpacks a value, converts it to
 * an ARGB color and stores it through the image's ColorModel. Subclasses supply the same-format
 * copy and convertPixelToColor, and may override how a pixel is unpacked.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.AccessViolationException;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.BitmapData;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.BaseLockUnlock;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.LockParams;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.buffer.LockAreaProcessor;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.buffer.LockBuffer;

import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.WritableRaster;

public abstract class AbstractUnlock extends BaseLockUnlock implements IBitsUnlock {
    protected BitmapData unlockBitmapData;

    protected AbstractUnlock(Bitmap bm, LockParams lockParams, BitmapData unlockBitmapData) {
        super(bm, lockParams);
        this.unlockBitmapData = unlockBitmapData;
    }

    @Override
    public void unlockBits() {
        validateUnlockInputArgs(unlockBitmapData);

        // A lock that is not write-only and whose formats differ is dropped silently, so edits to
        // its bytes never reach the image.
        if (!canUnlock()) {
            return;
        }

        // Convert from locked buffer to the source image
        if (getSrcImagePixelFormat() == getLockBufferPixelFormat()) {
            unlockWhenPixelFormatIsSame();
        } else {
            unlockWhenPixelFormatIsDifferent();
        }
    }

    protected abstract void unlockWhenPixelFormatIsSame();

    protected void unlockWhenPixelFormatIsDifferent() {
        final BufferedImage img = getSrcImage();
        final WritableRaster srcRaster = getSrcImageRaster();
        final ColorModel cm = img.getColorModel();
        final Object data = createDataBufferData(srcRaster);

        LockAreaProcessor pixelProcessor = createLockAreaProcessor(getLockedBytes());
        pixelProcessor.process(new LockAreaProcessor.PixelProcessor() {
            public void processPixel(int i, int j, int srcX, int srcY, LockBuffer lockBuffer) {
                int pixel = unpackPixelFromBytes(lockBuffer);

                int color = convertPixelToColor(pixel);
                // getDataElements turns the ARGB color into the raster's native samples, reusing
                // data, and setDataElements stores them at the source coordinates.
                srcRaster.setDataElements(srcX, srcY, cm.getDataElements(color, data));
            }
        });
    }

    /**
     * Reads the next pixel value from the locking buffer
     */
    protected int unpackPixelFromBytes(LockBuffer lockBuffer) {
        return lockBuffer.unpackNextPixel();
    }

    protected abstract int convertPixelToColor(int pixel);

    protected byte[] getLockedBytes() {
        // The scan pointer's data is used as the locked bytes, and unlocking reads from this
        // array.
        return (byte[]) unlockBitmapData.getScan0().toPointer().getData();
    }

    private void validateUnlockInputArgs(BitmapData bitmapData) {
        // Only write-only locks are size-checked. A BitmapData taller or wider than the bitmap
        // throws AccessViolationException, except that a wider one is let through when the bitmap
        // is 4bpp indexed.
        if (hasWriteOnlyLockMode(getLockMode())) {
            // 197634: 4bpp indexed
            if ((bitmapData.getWidth() > bitmap.getWidth() && bitmap.getPixelFormat() != 197634)
                || bitmapData.getHeight() > bitmap.getHeight()) {
                throw new AccessViolationException();
            }
        }
        // 1052676: 16bpp grayscale
        if (getLockBufferPixelFormat() == 1052676
            && getSrcImagePixelFormat() != getLockBufferPixelFormat()
            && hasWriteOnlyLockMode(getLockMode())) {
            throw new ArgumentException("Parameter 'format' is not valid");
        }
    }

    private boolean canUnlock() {
        return (hasWriteOnlyLockMode(getLockMode()) || getSrcImagePixelFormat() == getLockBufferPixelFormat());
    }
}
