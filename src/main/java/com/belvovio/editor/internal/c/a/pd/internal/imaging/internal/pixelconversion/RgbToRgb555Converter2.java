/*
 * Packs each 3-byte pixel into a 16-bit little-endian value holding three 5-bit channels. The
 * first source byte goes to bits 0–4, the second to bits 5–9 and the third to bits 10–14, and bit
 * 15 is always zero. Each byte is scaled by 31/255 and rounded to nearest.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class RgbToRgb555Converter2 extends Disposable2 {
    private static final int MASK_5BIT = 0x1F;
    private static final int RGB_CHANNELS = 3;

    public RgbToRgb555Converter2(int sourceRectWidth, int sourceRectHeght, int sourceLineSize, PixelFormat2 sourcePixelFormat, Rectangle2 sourceRegion, PixelFormat2 targetPixelFormat, int targetLineSize) {
        super(sourceRectWidth, sourceRectHeght, sourceLineSize, sourcePixelFormat, sourceRegion.Clone(), targetPixelFormat, targetLineSize);
    }

    @Override
    protected void convertRows(byte[] sourceData, int sourceIndex, int pixelFormatSize, int rowLength, int rowCount, byte[] destinationData, int destinationIndex, int destinationLineSize) {

        // Convert from 8bit per color channel to 5bits
        final double mapRatio = 255.0 / MASK_5BIT;
        // Adding 0.5 before the int cast rounds to nearest, since scaled values are never
        // negative; byte 128 gives 15.56 + 0.5, stored as 16, and byte 255 gives 31.
        final double round = 0.5;

        for (int row = 0; row < rowCount; row++) {
            int destOffset = sourceIndex + (sourceLineSize * row);
            int scan0 = (row * destinationLineSize) + destinationIndex;

            for (int col = 0; col < rowLength; col++) {
                int packedColor;
                // Pixel start is computed directly from the column, three bytes apart from the row
                // start, so the source is read as tightly packed 3-byte pixels.
                int index = col * RGB_CHANNELS + destOffset;

                // get 5 bit values
                packedColor = (int) ((0x000000FF & sourceData[index++]) / mapRatio + round) & MASK_5BIT
                        | (((int) ((0x000000FF & sourceData[index++]) / mapRatio + round) & MASK_5BIT) << 5)
                        | (((int) ((0x000000FF & sourceData[index]) / mapRatio + round) & MASK_5BIT) << 10);
                // Low byte first: source (255, 0, 128) packs to 31 | 0 << 5 | 16 << 10 = 0x401F,
                // written as 0x1F then 0x40.
                destinationData[scan0++] = (byte) (packedColor & 0xFF);
                destinationData[scan0++] = (byte) ((packedColor & 0xFF00) >> 8);
            }
        }
    }
}
