/*
 * Locks a 1-bit-per-pixel image, where eight pixels share one byte. When the source is already in
 * this format and the lock area starts on a byte boundary, each row is copied as whole bytes. Any
 * other start walks the area pixel by pixel through a LockAreaProcessor, which reads band 0 of the
 * raster and passes each sample on to the LockBuffer1bpp. rgbToPixel maps a color to 0 or 1 by
 * comparing its mean channel value with 127.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2;

import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.LockParams;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.buffer.LockAreaProcessor;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.buffer.LockBuffer;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.buffer.LockBuffer1bpp;

import java.awt.image.DataBufferByte;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

public class Lock1bpp extends AbstractLock {
    private final static byte BLACK_BIT_VAL = (byte) 0;
    private final static byte WHITE_BIT_VAL = (byte) 1;

    private final static int BRIGHTNESS_THRESHOLD = 127;

    private final double rY = 0.212655;
    private final double gY = 0.715158;
    private final double bY = 0.072187;

    public Lock1bpp(Bitmap image, LockParams lockArea) {
        super(image, lockArea);
    }

    @Override
    protected void convertToBytesWhenPixelFormatIsSame(final byte[] dstBytes) {
        // Only when lockX is a multiple of 8 does every locked row begin on a byte boundary in the
        // source, so whole bytes can be copied without shifting bits.
        if (lockX % 8 == 0) { // optimized flow for speed
            fastLockWhenPixelFormatIsSame(dstBytes, lockX, lockY, lockWidth, lockHeight);
        } else {
            final WritableRaster srcImageRaster = getSrcImageRaster();
            LockAreaProcessor lockAreaProcessor = createLockAreaProcessor(dstBytes);
            lockAreaProcessor
                    .process(new LockAreaProcessor.PixelProcessor() {
                        @Override
                        public void processPixel(int xInLockArea, int yInLockArea,
                                                 int xOrigin, int yOrigin, LockBuffer lockBuffer) {
                            // In this format the band 0 sample is the pixel's bit, so it is passed
                            // on unchanged despite the variable name.
                            final int argb = ((Raster) srcImageRaster).getSample(xOrigin, yOrigin, 0);
                            packPixelInBytes(argb, lockBuffer);
                        }
                    });
        }
    }

    private void fastLockWhenPixelFormatIsSame(byte[] dstBytes, int left, int top, int width, int height) {
        final byte[] data = ((DataBufferByte) getSrcImageDataBuffer()).getData();
        // Gives the bytes per source row, which is the image width rounded up to whole bytes: 20
        // pixels take 3 bytes. Rows are taken to start on a fresh byte.
        int rowUnits = (int) Math.ceil(getSrcImage().getWidth() / (float) 8);
        int widthUnits = (int) Math.ceil(width / (float) 8);
        // Counts the pixels in the last, partial byte of each locked row, where 0 means the width
        // fills whole bytes. For example, width 12 gives widthUnits 2 and count 4.
        int count = width % 8;
        // Gives the byte offset of the first locked pixel, which is lockX/8 bytes into row lockY.
        int index = left / 8 + (top * rowUnits);
        for (int row = 0, di = 0; row < height; row++) {
            if (count == 0) {
                System.arraycopy(data, index, dstBytes, di, widthUnits);
            } else {
                System.arraycopy(data, index, dstBytes, di, widthUnits - 1);
                // Keeps only the top count bits of the last byte, which hold its leftmost pixels.
                // With count 4 the mask works out to 0xF0, so bits beyond the lock width come out
                // as 0.
                dstBytes[di + widthUnits - 1] = (byte) (data[index + widthUnits - 1] & 0xff & (255 << (8 - count)));
            }
            index += rowUnits;
            // Moves the destination on by the copied bytes plus lockedBufferTail. Those padding
            // bytes are skipped, not written.
            di += widthUnits + lockedBufferTail;
        }
    }


    @Override
    protected LockBuffer createLockedBuffer(byte[] dstBytes) {
        // Passes the lock width and the row tail so the buffer can lay out packed bits row by row.
        return new LockBuffer1bpp(lockWidth, lockedBufferTail, dstBytes);
    }

    @Override
    protected void packPixelInBytes(int argb, LockBuffer lockBuffer) {
        // Only the low byte of the value is passed to the buffer.
        lockBuffer.packNextPixel((byte) argb);
    }

    @Override
    protected int rgbToPixel(int rgb) {
        float b = brightness(rgb);
        // A mean strictly above 127 gives white. For example, 128, 127 and 127 average 127.33 and
        // give 1, while a mean of exactly 127 gives 0.
        return b > BRIGHTNESS_THRESHOLD ? WHITE_BIT_VAL : BLACK_BIT_VAL;
    }

    private float brightness(int color) {
        // Drops alpha so it cannot affect brightness.
        final int rgb = color & 0xFFFFFF;

        final int r = (rgb >> 16) & 0xFF;
        final int g = (rgb >> 8) & 0xFF;
        final int b = (rgb & 0xFF);

        final float bf = (r + g + b) / (float) 3;
        return bf;
    }

    private double inv_gam_sRGB(int ic) {
        final double c = ic / 255.0D;
        if (c <= 0.04045)
            return c / 12.92;
        else
            return Math.pow(((c + 0.055) / (1.055)), 2.4);
    }

    private int gam_sRGB(double v) {
        if (v <= 0.0031308)
            v *= 12.92;
        else
            v = 1.055 * Math.pow(v, 1.0 / 2.4) - 0.055;
        return (int) (v * 255 + .5);
    }

    private int gray(int r, int g, int b) {
        double y = rY * inv_gam_sRGB(r) + gY * inv_gam_sRGB(g) + bY * inv_gam_sRGB(b);
        return gam_sRGB(y);
    }
}
