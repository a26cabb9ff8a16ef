/*
 * Builds a 256-entry table that turns each possible packed source byte into 16-bit colour words,
 * using `paletteData` to resolve the palette index of every pixel in that byte. Each looked-up
 * colour has its 8-bit red, green and blue reduced to 5 bits each and packed as red in bits 10-14,
 * green in bits 5-9 and blue in bits 0-4, with bit 15 zero. Each word is stored low byte first, so
 * one table row holds two bytes for each pixel of the source byte.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.PixelPalette;

public class Palette16BitPacker extends PaletteLookupConverter {
    /**
     * Top value of a 5-bit channel; used both as the scaling divisor basis and as the mask.
     */
    private static final int maxFiveBit = 31;

    public Palette16BitPacker(int sourceBitDepth, int sourceComponentCount, int destinationBitDepth, ColorType3 sourceModel, Rectangle2 bounds, ColorType3 destinationModel, int destinationComponentCount, PixelPalette palette) {
        super(sourceBitDepth, sourceComponentCount, destinationBitDepth, sourceModel, bounds.copy(), destinationModel, destinationComponentCount, palette);
    }

    @Override
    protected byte[][] buildLookupTable(int[] paletteData) {
        byte[][] tableData = new byte[256][];
        // The inner loop writes two bytes per pixel, so `bytesPerEntry` must be at least 2 or the
        // row overflows.
        int entrySize = this.bytesPerEntry * this.sourcePixelsPerByte;

        for (int i = 0; i < 256; i++) {
            tableData[i] = new byte[entrySize];
            int combinedValue = 0;
            int byteIndex = 0;

            for (int j = 0; j < this.sourcePixelsPerByte; j++) {
                // Pixel j sits j pixels from the high end of the byte: with a width of 4 and a
                // mask of 0xF, byte 0xA3 yields index 0xA for j=0 (shift 4) and 0x3 for j=1 (shift
                // 0).
                int pixelValue = paletteData[(i >> (8 - ((j + 1) * this.sourceComponentCount))) & this.sourceMask];

                int blue = pixelValue & 0xFF;
                int green = (pixelValue >> 8) & 0xFF;
                int red = (pixelValue >> 16) & 0xFF;

                // Rounds to the nearest 5-bit level: 128 / (255/31) + 0.5 = 16.06 gives 16, and
                // 255 gives 31.5, which truncates to 31.
                int fiveBitBlue = (int) ((double) blue / (255.0 / maxFiveBit) + 0.5);
                int fiveBitGreen = (int) ((double) green / (255.0 / maxFiveBit) + 0.5);
                int fiveBitRed = (int) ((double) red / (255.0 / maxFiveBit) + 0.5);

                fiveBitBlue &= maxFiveBit;
                fiveBitGreen &= maxFiveBit;
                fiveBitRed &= maxFiveBit;

                fiveBitGreen <<= 5;
                fiveBitRed <<= 10;

                combinedValue = fiveBitRed | fiveBitGreen | fiveBitBlue;

                // Pure red (31 << 10 = 0x7C00) is stored as 0x00 and then 0x7C.
                tableData[i][byteIndex++] = (byte) (combinedValue & 0xFF);
                tableData[i][byteIndex++] = (byte) ((combinedValue & 0xFF00) >> 8);
            }
        }

        return tableData;
    }


}
