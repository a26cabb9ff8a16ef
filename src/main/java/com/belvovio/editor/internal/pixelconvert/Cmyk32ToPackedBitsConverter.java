/*
 * Maps each 4-byte pixel to a palette index with the inherited palette, then packs several indices
 * into each destination byte, filling it from the high bits down. Any index above maxIndex is
 * replaced by fallbackIndex. The byte being filled lives in a field rather than a local, and it is
 * cleared each time a byte is written out.
 */
package com.belvovio.editor.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.e.internal.codec2.FilterSource;
import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.Rectangle2;

public class Cmyk32ToPackedBitsConverter extends IndexedConverter {

    /**
     * Holds the byte being assembled. It is zeroed after every write, and every row ends with a
     * write, so each row starts from 0.
     */
    private byte packedByte;

    public Cmyk32ToPackedBitsConverter(int sourceX, int sourceY, int stride, PixelFormat2 sourceFormat, Rectangle2 sourceArea, PixelFormat2 destFormat, int destStride, FilterSource filterSource, int numColors)
    {
        super(sourceX, sourceY, stride, sourceFormat, sourceArea.copy(), destFormat, destStride, filterSource, numColors);
    }

    @Override
    protected void packRow(byte[] sourcePixels, int sourceX, int sourceY, int sourceWidth, int sourceHeight, byte[] destPixels, int destX, int destY, int destYOffset)
    {
        int srcOffset;
        int dstOffset;
        for (int i = 0; i < sourceHeight; i++)
        {
            int rowStart = (i * this.stride) + sourceX;
            int rowDest  = (i * destY) + destX;
            // The first shift of each row comes from destYOffset. After each write, the shift
            // restarts at the inherited resetShift.
            int resetShift1 = destYOffset;
            int resetShift2 = resetShift1;
            srcOffset = rowStart;
            dstOffset = rowDest;
            for (int j = 0; j < sourceWidth; j++)
            {
                int sx = srcOffset + (j * this.pixelStride);
                byte blue  = sourcePixels[sx++];
                byte green = sourcePixels[sx++];
                byte red   = sourcePixels[sx++];
                byte key   = sourcePixels[sx];
                // The four bytes are combined with the fourth as the top byte, so source bytes
                // 0x01,0x02,0x03,0x04 become 0x04030201 before the lookup.
                int cmyk = (key & 255) << 24 | (red & 255) << 16 | (green & 255) << 8 | (blue & 255);
                int pixel = this.palette.getFilter(cmyk);
                if (pixel > this.maxIndex)
                {
                    pixel = this.fallbackIndex;
                }
                // Pack several palette indices into one byte, most significant bits first
                this.packedByte = (byte) (this.packedByte & 255 | (byte) (pixel << resetShift2) & 255);
                resetShift2 -= this.bitsPerIndex;
                // A byte is written when the shift goes below zero or at the last pixel of the
                // row, so no bits carry into the next row. For example, with 4 bits per index and
                // a starting shift of 4, indices 3 and 5 produce 0x35.
                if (resetShift2 < 0 || j + 1 == sourceWidth)
                {
                    resetShift2 = this.resetShift;
                    destPixels[dstOffset++] = this.packedByte;
                    this.packedByte = 0;
                }
            }
        }
    }
}
