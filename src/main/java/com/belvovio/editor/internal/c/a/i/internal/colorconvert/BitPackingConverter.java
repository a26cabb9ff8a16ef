/*
 * Maps three-byte pixels to palette indices and packs several indices into each output byte,
 * filling from the high bits down. packRow builds an opaque ARGB color for each pixel and asks the
 * palette for its nearest entry. It shifts that index into pendingBits and writes the byte out
 * once its bits run out or the row ends. bitMask, fallbackIndex, initialShift, destBitsPerPixel
 * and bytesPerRow come from PalettePackerBase.
 */
package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.vendor.imaging.engine.internal.palette.ColorMap2;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

public class BitPackingConverter extends PalettePackerBase {
    /**
     * Holds the partly filled output byte. It is zeroed after every flush, and every row with at
     * least one pixel ends with a flush.
     */
    private byte pendingBits;

    public BitPackingConverter(int width, int height, int bitsPerPixel,
                               PixelFormat2 sourcePixelFormat, IntRectangle sourceRect,
                               PixelFormat2 destPixelFormat, int sourceLineSize, ColorMap2 palette,
                               int destLineSize) {
        super(width, height, bitsPerPixel, sourcePixelFormat, sourceRect.copy(),
            destPixelFormat, sourceLineSize, palette, destLineSize);
    }

    @Override
    protected void packRow(byte[] sourceBuffer, int sourceStart, int sourceY,
                           int sourceStride, int sourcePixelSize, byte[] destBuffer,
                           int destStart, int destStride, int densityShiftAmount) {

        for (int i = 0; i < sourcePixelSize; i++)
        {
            int destLineStart = i * destStride + destStart;
            // The first byte of each row starts at densityShiftAmount; later bytes restart at
            // initialShift.
            int bitPos = densityShiftAmount;
            int srcIndex = sourceStart + lineSize * i;
            for (int x = 0; x < sourceStride; x++)
            {
                int pixelIndex = srcIndex;
                byte blue = sourceBuffer[pixelIndex++];
                byte green = sourceBuffer[pixelIndex++];
                byte red = sourceBuffer[pixelIndex];

                // The third byte takes the red position, the second green and the first blue, with
                // alpha forced to 0xFF.
                int palCol = 0xFF000000
                    | (red & 0xFF) << 16
                    | (green & 0xFF) << 8
                    | (blue & 0xFF);
                int index = palette.findNearestIndex(palCol);
                // Any index greater than bitMask is replaced by fallbackIndex before packing.
                if (index > bitMask)
                    index = fallbackIndex;

                pendingBits |= (byte)((index << bitPos) & 0xFF);
                // Example with 4 bits per pixel and bitPos 4: the first index fills bits 4 to 7
                // and the second fills bits 0 to 3. bitPos then drops to -4 and the byte is
                // flushed.
                bitPos -= destBitsPerPixel;

                // Flush the packed byte when it is full or the row ends.
                if (bitPos < 0 || x + 1 == sourceStride)
                {
                    bitPos = initialShift;
                    destBuffer[destLineStart++] = pendingBits;
                    pendingBits = 0;
                }

                srcIndex += bytesPerRow;
            }
        }
    }
}
