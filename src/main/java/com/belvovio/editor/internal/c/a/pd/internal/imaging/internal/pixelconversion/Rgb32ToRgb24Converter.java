/*
 * Drops the fourth byte of each four-byte source pixel and writes the first three unchanged as a
 * three-byte destination pixel.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class Rgb32ToRgb24Converter extends Disposable2 {
    private static final int bytesPerPixel = 4;

    public Rgb32ToRgb24Converter(int sourceStride, int width, int height, PixelFormat2 destinationFormat, Rectangle2 sourceRect, PixelFormat2 sourceFormat, int destinationStride) {
        super(sourceStride, width, height, destinationFormat, sourceRect.Clone(), sourceFormat, destinationStride);
    }

    @Override
    protected void convertRows(byte[] sourceBytes, int sourceRowOffset, int rowIndex, int columnCount, int rowCount, byte[] destinationBytes, int destinationOffset, int destinationStride) {
        int dstPos;
        for (int i = 0; i < rowCount; i++) {
            int rowStart = sourceRowOffset + (i * sourceLineSize);
            // Destination rows begin destinationStride bytes apart from destinationOffset, leaving
            // padding between them untouched.
            dstPos = (i * destinationStride) + destinationOffset;
            for (int col = 0; col < columnCount; col++) {
                // Pixels are found at col * 4 from rowStart, so the dropped fourth byte needs no
                // separate skip.
                int srcPos = rowStart + (col * bytesPerPixel);
                byte r = sourceBytes[srcPos++];
                byte g = sourceBytes[srcPos++];
                byte b = sourceBytes[srcPos];

                destinationBytes[dstPos++] = r;
                destinationBytes[dstPos++] = g;
                // Source pixel 10, 20, 30, 40 becomes 10, 20, 30.
                destinationBytes[dstPos++] = b;
            }
        }
    }
}
