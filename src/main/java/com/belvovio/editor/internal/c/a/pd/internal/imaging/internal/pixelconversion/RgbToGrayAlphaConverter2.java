/*
 * Reduces each four-byte source pixel to a gray byte followed by an opaque 0xFF byte, so each
 * destination pixel takes two bytes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class RgbToGrayAlphaConverter2 extends Disposable2 {
    private static final int bytesPerPixel = 4;

    public RgbToGrayAlphaConverter2(int sourceStride, int width, int height, PixelFormat2 destinationFormat, Rectangle2 sourceRect, PixelFormat2 sourceFormat, int destinationStride) {
        super(sourceStride, width, height, destinationFormat, sourceRect.Clone(), sourceFormat, destinationStride);
    }

    @Override
    protected void convertRows(byte[] sourceBytes, int sourceRowOffset, int rowIndex, int columnCount, int rowCount, byte[] destinationBytes, int destinationOffset, int destinationStride) {
        int dstPos;
        for (int i = 0; i < rowCount; i++) {
            int rowStart = sourceRowOffset + (i * sourceLineSize);
            // Destination rows start destinationStride bytes apart.
            dstPos = (i * destinationStride) + destinationOffset;
            int srcPos = rowStart;
            for (int col = 0; col < columnCount; col++) {
                byte r = sourceBytes[srcPos++];
                byte g = sourceBytes[srcPos++];
                byte b = sourceBytes[srcPos++];

                // Steps over the unused fourth source byte to stay on four-byte pixel boundaries.
                srcPos++;

                // Gray is 0.2126 times the third byte plus 0.7152 times the second plus 0.0722
                // times the first, truncated; bytes 0, 0, 255 give 54.213, stored as 54.
                destinationBytes[dstPos++] = (byte) (0.2126 * (b & 0xFF) + 0.7152 * (g & 0xFF) + 0.0722 * (r & 0xFF));
                destinationBytes[dstPos++] = (byte) 0xFF;
            }
        }
    }
}
