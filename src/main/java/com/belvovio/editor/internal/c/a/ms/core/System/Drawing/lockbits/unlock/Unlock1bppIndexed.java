/*
 * Writes a locked 1-bit-per-pixel buffer back into the source bitmap. doUnlock unpacks the bits
 * into one int per pixel. Those ints are either raw 0/1 samples stored into band 0 of the raster,
 * or opaque black and white ARGB values passed to setRGB.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.unlock;

import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.BitmapData;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.LockParams;

@Deprecated
public class Unlock1bppIndexed extends BitsUnlocker {

    // Constants of black and white colors in ARGB representation
    private final static int BLACK_COLOR_VAL = Color.fromArgb(255, 0, 0, 0).toArgb();
    /**
     * Both colours are computed once at class load and reused for every converted pixel.
     */
    private final static int WHITE_COLOR_VAL = Color.fromArgb(255, 255, 255, 255).toArgb();

    Unlock1bppIndexed(Bitmap bitmap, LockParams lockParams, BitmapData lockedBitmapData) {
        super(bitmap, lockParams, lockedBitmapData);
    }

    @Override
    protected void unlockWhenPixelFormatIsSame() {
        int[] pixels = doUnlock(false);                                      // keep the raw 1-bit samples
        getSrcImageRaster().setSamples(lockX, lockY, lockWidth, lockHeight, 0, pixels);
    }

    @Override
    protected void unlockWhenPixelFormatIsDifferent() {
        int[] pixels = doUnlock(true);                                       // convert 1-bit samples to black/white ARGB colors
        getSrcImage().setRGB(lockX, lockY, lockWidth, lockHeight, pixels, 0, lockWidth);
    }

    private int[] doUnlock(boolean shouldBeConvertBitColor) {
        byte[] byteBuffer = getLockedBytes();
        int counter = 0;
        // Bits are read most significant first, so the leftmost pixel of each byte is bit 7.
        int bitPosition = 7;
        int[] pixels = new int[lockWidth * lockHeight];

        for (int i = 0; i < pixels.length; i++) {
            // The & 1 keeps only the wanted bit, so sign extension of negative bytes cannot leak
            // into the sample.
            int sample = ((byteBuffer[counter] >> bitPosition) & 1);

            pixels[i] = shouldBeConvertBitColor ? convertPixelToColor(sample) : sample;

            bitPosition--;
            // The row end is checked first so that each row starts on a fresh byte. With lockWidth
            // 10, pixels 0 to 7 use byte 0, pixels 8 and 9 use bits 7 and 6 of byte 1, and the
            // next row starts at byte 2 plus lockedBufferTail. When the width is a multiple of 8,
            // only this branch advances the counter.
            if (((i + 1) % lockWidth) == 0) {
                counter += 1 + lockedBufferTail;
                bitPosition = 7;
            } else if (bitPosition == -1) {
                counter += 1;
                bitPosition = 7;
            }
        }
        return pixels;
    }

    private int convertPixelToColor(int pixel) {
        // Any non-zero sample maps to white.
        return (pixel == 0) ? BLACK_COLOR_VAL : WHITE_COLOR_VAL;
    }
}
