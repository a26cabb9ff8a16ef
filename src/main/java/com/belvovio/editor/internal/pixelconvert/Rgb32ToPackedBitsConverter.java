/*
 * Maps each pixel to a palette index and packs the indices into destination bytes, high bits
 * first, using a fixed 0xFF top byte. The packRow arguments are used by position. sourceWidth
 * counts rows, sourceY counts pixels per row, and sourceYOffset is the source start. destYOffset
 * is the destination row step and destYOffset2 is the starting shift. Any index above maxIndex
 * becomes fallbackIndex.
 */
package com.belvovio.editor.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.e.internal.codec2.FilterSource;
import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.Rectangle2;

public class Rgb32ToPackedBitsConverter extends IndexedConverter {

    /**
     * The byte being assembled. It is zeroed after each write.
     */
    private byte packedByte;

    public Rgb32ToPackedBitsConverter(int sourceX, int sourceY, int stride, PixelFormat2 sourceFormat, Rectangle2 sourceArea, PixelFormat2 destFormat, int destStride, FilterSource filterSource, int numColors) {

        super(sourceX, sourceY, stride, sourceFormat, sourceArea.copy(), destFormat, destStride, filterSource, numColors);
    }

    @Override
    protected void packRow(byte[] sourcePixels, int sourceYOffset, int sourceX, int sourceY, int sourceWidth, byte[] destPixels, int destXOffset, int destYOffset, int destYOffset2)
    {
        for (int i = 0; i < sourceWidth; i++)
        {
            // Each row starts at i times the inherited stride, offset by sourceYOffset.
            int rowStart = (i * this.stride) + sourceYOffset;
            int rowDest  = (i * destYOffset) + destXOffset;
            int resetShift1 = destYOffset2;
            int resetShift2 = resetShift1;
            int srcOffset = rowStart;
            int dstOffset = rowDest;
            // The inner loop runs sourceY times, once per pixel of the row.
            for (int j = 0; j < sourceY; j++)
            {
                int index = srcOffset;
                byte blue = sourcePixels[index++];
                byte green = sourcePixels[index++];
                byte red = sourcePixels[index++];
                // Only three bytes are read, and the top byte is forced to 255, so bytes
                // 0x01,0x02,0x03 become 0xFF030201.
                int argb = 255 << 24 | (red & 255) << 16 | (green & 255) << 8 | (blue & 255);
                int pixel = this.palette.getFilter(argb);
                if (pixel > this.maxIndex)
                {
                    pixel = this.fallbackIndex;
                }
                // Pack several palette indices into one byte, most significant bits first
                this.packedByte = (byte) (this.packedByte & 255 | (byte) (pixel << resetShift2) & 255);
                resetShift2 -= this.bitsPerIndex;
                // A byte is written when the shift falls below zero or at the last pixel, so each
                // row ends on a byte boundary.
                if (resetShift2 < 0 || j + 1 == sourceY)
                {
                    resetShift2 = this.resetShift;
                    destPixels[dstOffset++] = this.packedByte;
                    this.packedByte = 0;
                }
                // Advances by the inherited pixelStride, so the distance between pixels can differ
                // from the three bytes read.
                srcOffset += this.pixelStride;
            }
        }
    }
}
