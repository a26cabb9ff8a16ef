/*
 * Reverses the channel order of each three-byte source pixel and appends an opaque 0xFF byte,
 * producing four-byte destination pixels.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class Rgb24ToBgra32Converter extends Disposable2 {
    private static final int bytesPerPixel = 3;

    public Rgb24ToBgra32Converter(int sourceStride, int width, int height, PixelFormat2 destinationFormat, Rectangle2 sourceRect, PixelFormat2 sourceFormat, int destinationStride) {
        super(sourceStride, width, height, destinationFormat, sourceRect.Clone(), sourceFormat, destinationStride);
    }

    @Override
    protected void convertRows(byte[] sourceBytes, int sourceRowOffset, int rowIndex, int columnCount, int rowCount, byte[] destinationBytes, int destinationOffset, int destinationStride) {
        int dstPos;
        for (int i = 0; i < rowCount; i++) {
            int rowStart = sourceRowOffset + (i * sourceLineSize);
            // Destination row i starts at destinationOffset + i * destinationStride, leaving any
            // padding between rows untouched.
            dstPos = (i * destinationStride) + destinationOffset;
            // srcPos runs through the row three bytes per pixel and restarts at rowStart for each
            // row, so source padding is skipped.
            int srcPos = rowStart;
            for (int col = 0; col < columnCount; col++) {
                byte r = sourceBytes[srcPos++];
                byte g = sourceBytes[srcPos++];
                byte b = sourceBytes[srcPos++];

                destinationBytes[dstPos++] = b;
                destinationBytes[dstPos++] = g;
                destinationBytes[dstPos++] = r;
                // Source pixel 10, 20, 30 becomes 30, 20, 10, 255.
                destinationBytes[dstPos++] = (byte) 0xFF;
            }
        }
    }
}
