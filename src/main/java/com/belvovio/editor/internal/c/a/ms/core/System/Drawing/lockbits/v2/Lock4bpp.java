package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2;

import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.ColorPalette;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.LockParams;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.buffer.LockAreaProcessor;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.buffer.LockBuffer;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.buffer.LockBuffer4bpp;

import java.awt.image.DataBufferByte;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

/**
 * Lock for four bits per pixel, two pixels per byte, the first in the high nibble. Colors of
 * another source format become the nearest entry of the 16-color palette.
 */
public class Lock4bpp extends AbstractLock {

    public Lock4bpp(Bitmap image, LockParams lockArea) {
        super(image, lockArea);
    }

    @Override
    protected void convertToBytesWhenPixelFormatIsSame(final byte[] dstBytes) {
        // Whole bytes are copied only when the lock starts on a byte boundary (an even x);
        // otherwise the indexes are read one at a time from band 0.
        if (lockX % 2 == 0) {
            fastLockWhenPixelFormatIsSame(dstBytes);
        } else {
            final WritableRaster srcImageRaster = getSrcImageRaster();
            LockAreaProcessor lockAreaProcessor = createLockAreaProcessor(dstBytes);
            lockAreaProcessor
                    .process(new LockAreaProcessor.PixelProcessor() {
                        @Override
                        public void processPixel(int xInLockArea, int yInLockArea,
                                                 int xOrigin, int yOrigin, LockBuffer lockBuffer) {
                            final int index = ((Raster) srcImageRaster).getSample(xOrigin, yOrigin, 0);
                            packPixelInBytes(index, lockBuffer);
                        }
                    });
        }
    }

    private void fastLockWhenPixelFormatIsSame(byte[] dstBytes) {
        final byte[] data = ((DataBufferByte) getSrcImageDataBuffer()).getData();
        // Source rows hold whole bytes: a width of 7 gives 4 bytes per row.
        int rowUnits = (int) Math.ceil(getSrcImage().getWidth() / 2f);
        int widthUnits = (int) Math.ceil(lockWidth / 2f);
        // An odd width uses only the high nibble of the last byte; the low one is cleared.
        boolean halfLastByte = lockWidth % 2 != 0;
        int index = lockX / 2 + lockY * rowUnits;
        for (int row = 0, di = 0; row < lockHeight; row++) {
            if (halfLastByte) {
                System.arraycopy(data, index, dstBytes, di, widthUnits - 1);
                dstBytes[di + widthUnits - 1] = (byte) (data[index + widthUnits - 1] & 0xF0);
            } else {
                System.arraycopy(data, index, dstBytes, di, widthUnits);
            }
            index += rowUnits;
            // The destination stride includes lockedBufferTail padding; the source stride does
            // not.
            di += widthUnits + lockedBufferTail;
        }
    }

    @Override
    protected LockBuffer createLockedBuffer(byte[] dstBytes) {
        return new LockBuffer4bpp(lockWidth, lockedBufferTail, dstBytes);
    }

    @Override
    protected void packPixelInBytes(int index, LockBuffer lockBuffer) {
        // Only the low four bits of the value reach the buffer.
        lockBuffer.packNextPixel((byte) index);
    }

    /**
     * The index of the palette color nearest to the RGB value (alpha ignored); on a tie the lower
     * index wins, so (0x40, 0x40, 0x40) gives black rather than gray.
     */
    @Override
    protected int rgbToPixel(int rgb) {
        final int r = (rgb >> 16) & 0xFF;
        final int g = (rgb >> 8) & 0xFF;
        final int b = rgb & 0xFF;
        int best = 0;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < ColorPalette.Palette16Indexed.length; i++) {
            final int color = ColorPalette.Palette16Indexed[i];
            final int dr = r - ((color >> 16) & 0xFF);
            final int dg = g - ((color >> 8) & 0xFF);
            final int db = b - (color & 0xFF);
            final int distance = dr * dr + dg * dg + db * db;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = i;
            }
        }
        return best;
    }
}
