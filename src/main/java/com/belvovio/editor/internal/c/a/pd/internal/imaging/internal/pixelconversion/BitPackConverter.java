/*
 * Maps each source pixel to a palette index and packs the indices several to a byte, highest bits
 * first. Indices above the inherited maxIndex are replaced by defaultIndex. A row's first byte
 * starts at the shift argument's bit position and later bytes at the inherited bitShift, while
 * workPixel carries the partly filled byte from pixel to pixel.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PaletteSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class BitPackConverter extends ColorConverter3 {
    /**
     * Byte under construction; the last pixel of every row flushes and clears it, so each row
     * begins with it at zero.
     */
    private byte workPixel;

    public BitPackConverter(int width, int height, int sourceLineSize, PixelFormat2 sourcePixelFormat, Rectangle2 sourceRegion, PixelFormat2 targetPixelFormat, int targetLineSize, PaletteSource palette, int pixelShift) {
        super(width, height, sourceLineSize, sourcePixelFormat, sourceRegion.Clone(), targetPixelFormat, targetLineSize, palette, pixelShift);
    }

    @Override
    protected void packRow(byte[] sourceData, int sourceIndex, int pixelFormatSize, int rowLenght, int rowCount, byte[] destinationData, int destinationScanIndex, int destinationLineSize, int shift) {
        for (int row = 0; row < rowCount; row++) {
            int destOffset = sourceIndex + sourceLineSize * row;
            int scan0 = row * destinationLineSize + destinationScanIndex;
            int index = shift;
            int destIndex = destOffset;
            for (int col = 0; col < rowLenght; col++) {
                int pixelIndex = destIndex;
                byte b = sourceData[pixelIndex++];
                byte g = sourceData[pixelIndex++];
                // The third byte becomes red, the second green and the first blue, giving an
                // opaque 0xFFRRGGBB value for the palette lookup.
                int color = 0xFF000000 | (sourceData[pixelIndex] & 0xFF) << 16 | (g & 0xFF) << 8 | b & 0xFF;
                int index2 = palette.getEntryIndex(color);

                if (index2 > this.maxIndex)
                    index2 = this.defaultIndex;

                workPixel = (byte) ((0x000000FF & workPixel) | (byte) (index2 << index));
                // With 1-bit output and start 7, pixels land at bits 7 down to 0 and the eighth
                // step drives index to -1, which flushes the byte; with 4 bits and start 4, the
                // second pixel fills bits 0–3 and index reaches -4.
                index -= destinationBitsPerPixel;
                if (index < 0 || col + 1 == rowLenght) {
                    index = bitShift;
                    // A partial byte at the end of a row is written as well, so a new row never
                    // shares a byte with the previous one.
                    destinationData[scan0++] = workPixel;
                    workPixel = 0;
                }

                // The source advances by the inherited bytesPerPixel while only three bytes are
                // read, so any extra bytes in wider source pixels are skipped.
                destIndex += this.bytesPerPixel;
            }
        }
    }
}
