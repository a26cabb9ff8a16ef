/*
 * Base for lock operations that copy a rectangle of a Bitmap into a newly allocated byte buffer in
 * a requested pixel format and wrap it in BitmapData. lockBits validates the rectangle, mode and
 * format, then picks one of two copy paths. When the source and buffer formats match, a
 * subclass-specific raw copy runs. Otherwise a generic per-pixel path goes through the
 * ColorModel's ARGB value, rgbToPixel and packPixelInBytes. Subclasses supply these three hooks,
 * while the rectangle, stride and formats come from the BaseLockUnlock state set up by the
 * constructor.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2;

import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.BitmapData;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.BaseLockUnlock;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.LockParams;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.buffer.LockAreaProcessor;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.buffer.LockBuffer;

import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

public abstract class AbstractLock extends BaseLockUnlock implements IBitsLock {
    protected AbstractLock(Bitmap bm, LockParams params) {
        super(bm, params);
    }

    @Override
    public BitmapData lockBits(boolean skipCopy) {
        // Validation runs before anything is allocated, so bad input fails without side effects.
        validateLockInputArgs();

        // The buffer holds one row of lockedBufferStride bytes per locked line; a stride of 12 and
        // a lockHeight of 3 give 36 bytes. With skipCopy the buffer is returned all zero.
        byte[] bytes = new byte[lockedBufferStride * lockHeight];
        if (!skipCopy) {
            // Convert from source image to the locked buffer
            if (getSrcImagePixelFormat() == getLockBufferPixelFormat()) {
                convertToBytesWhenPixelFormatIsSame(bytes);
            } else {
                convertToBytesWhenPixelFormatIsDifferent(bytes);
            }
        }

        return new BitmapData(lockWidth, lockHeight, getLockBufferPixelFormat(),
                lockedBufferStride, 0, bytes);
    }

    protected abstract void convertToBytesWhenPixelFormatIsSame(byte[] bytes);

    protected void convertToBytesWhenPixelFormatIsDifferent(byte[] bytes) {
        final BufferedImage sourceImg = getSrcImage();
        final ColorModel cm = sourceImg.getColorModel();
        final WritableRaster raster = sourceImg.getRaster();
        final Object data = createDataBufferData(raster);

        LockAreaProcessor pixelProcessor = createLockAreaProcessor(bytes);
        pixelProcessor.process(new LockAreaProcessor.PixelProcessor() {
            public void processPixel(int i, int j, int srcX, int srcY, LockBuffer lockBuffer) {
                // getDataElements fills the reused data array with the raster's native samples at
                // the source point. getRGB then turns those samples into a default-space ARGB int,
                // so every source format reaches rgbToPixel in one common form.
                int rgb = cm.getRGB(((Raster) raster).getDataElements(srcX, srcY, data));

                int pixel = rgbToPixel(rgb);
                packPixelInBytes(pixel, lockBuffer);
            }
        });
    }

    /**
     * Packs a pixel value into the locking buffer format
     */
    protected abstract void packPixelInBytes(int pixel, LockBuffer lockBuffer);

    protected abstract int rgbToPixel(int rgb);

    protected void validateLockInputArgs() {
        // Rejects a rectangle that is empty or leaves the bitmap. For example, lockX 2 with
        // lockWidth 9 on a 10-pixel-wide bitmap gives 11 > 10 and throws.
        if (lockX < 0 || lockY < 0 || lockWidth < 1 || lockHeight < 1 ||
            (lockX + lockWidth) > bitmap.getWidth() || (lockY + lockHeight) > bitmap.getHeight())
            throwInvalidParameterException();

        final int lockedBufferPixelFormat = getLockBufferPixelFormat();
        // 1052676: 16bpp grayscale
        if (getSrcImagePixelFormat() /* sourcePixelFormat */ != 1052676
            && lockedBufferPixelFormat == 1052676
            && hasReadOnlyLockMode(getLockMode()))
            throwInvalidParameterException();

        // 4: user input buffer lock mode
        if (getLockMode() == 4)
            throwInvalidParameterException();

        // These eight buffer formats are refused outright, whatever the source format or lock
        // mode.
        if (lockedBufferPixelFormat == 131072 ||
            lockedBufferPixelFormat == 2097152 ||
            lockedBufferPixelFormat == 262144 ||
            lockedBufferPixelFormat == 0 ||
            lockedBufferPixelFormat == 1048576 ||
            lockedBufferPixelFormat == 65536 ||
            lockedBufferPixelFormat == 15 ||
            lockedBufferPixelFormat == 524288) {
            throwInvalidParameterException();
        }

    }

    private void throwInvalidParameterException() {
        throw new ArgumentException("Parameter 'format' is not valid");
    }
}
