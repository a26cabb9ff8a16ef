/*
 * Walks each requested row, scales the first byte of every 2-byte source pixel down to a 5-bit
 * level, and stores that level in three 5-bit fields of a 2-byte output value written low byte
 * first.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * Pixel converter. Converts the first byte of each 2-byte grayscale pixel to a 16bpp pixel with three 5-bit channels.
 */
public class Gray8To5BitConverter extends Disposable2 {

    private static final int FIVE_BIT_MASK = 0x1f;
    private static final int BYTES_PER_PIXEL = 2;

    public Gray8To5BitConverter(int width, int height, int bitsPerPixel, PixelFormat2 sourcePixelFormat,
                                Rectangle2 interestingRectangle, PixelFormat2 destinationPixelFormat, int lineStride) {
        super(width, height, bitsPerPixel, sourcePixelFormat, interestingRectangle.Clone(), destinationPixelFormat,
                lineStride);
    }


    @Override
    protected void convertRows(byte[] rawSourcePixels, int sourceRow, int x, int width, int rows, byte[] destinationRaw,
                               int destinationRow, int destinationLineStride) {
        for (int row = 0; row < rows; ++row) {
            int currentSourceOffset = sourceRow + sourceLineSize * row;
            int currentDestOffset = row * destinationLineStride + destinationRow;
            for (int column = 0; column < width; ++column) {
                // Source pixels are BYTES_PER_PIXEL apart, so column 3 sits 6 bytes past the row
                // start.
                int sourceOffset = column * BYTES_PER_PIXEL + currentSourceOffset;

                byte grayByte = rawSourcePixels[sourceOffset];
                // Adding 0.5 before the truncating cast rounds to the nearest level: 255 gives
                // about 31.5, stored as 31, and 128 gives about 16.06, stored as 16.
                byte packed5BitGrayPixel = (byte) ((grayByte & 0xff) / 8.225806451612904d + 0.5d);
                // The level fills bits 0-4, 5-9 and 10-14; level 16 packs to 16 + 512 + 16384 =
                // 0x4210.
                int rgb565 = (FIVE_BIT_MASK & packed5BitGrayPixel) |
                        ((FIVE_BIT_MASK & packed5BitGrayPixel) << 5) |
                        ((FIVE_BIT_MASK & packed5BitGrayPixel) << 10);

                // Low byte first: 0x4210 is stored as 0x10 then 0x42.
                destinationRaw[currentDestOffset++] = (byte) (rgb565 & 0x00ff);
                destinationRaw[currentDestOffset++] = (byte) ((rgb565 & 0xff00) >> 8);
            }
        }
    }
}
