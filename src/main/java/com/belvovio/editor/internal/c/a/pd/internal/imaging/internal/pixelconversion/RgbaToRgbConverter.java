/*
 * Drops the fourth byte of each four-byte pixel and copies the other three in their original
 * order. Input rows start sourceLineSize apart and output rows destinationStride apart, each from
 * its given offset.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class RgbaToRgbConverter extends Disposable2 {
    private static final int bytesPerPixel = 4;

    public RgbaToRgbConverter(
            int sourceStride,
            int sourceX,
            int sourceY,
            PixelFormat2 sourcePixelFormat,
            Rectangle2 sourceRect,
            PixelFormat2 destinationPixelFormat,
            int destinationStride) {
        super(
                sourceStride,
                sourceX,
                sourceY,
                sourcePixelFormat,
                sourceRect.Clone(),
                destinationPixelFormat,
                destinationStride);
    }

    @Override
    protected void convertRows(
            byte[] source,
            int sourceOffset,
            int sourceBitOffset,
            int sourceWidth,
            int sourceHeight,
            byte[] destination,
            int destinationOffset,
            int destinationStride) {
        for (int y = 0; y < sourceHeight; y++) {
            int sourceLineOffset = sourceOffset + sourceLineSize * y;
            int destinationLineOffset = destinationOffset + destinationStride * y;
            // For example, (10, 20, 30, 128) becomes (10, 20, 30); the alpha value is discarded,
            // not blended into the colour.
            int inputOffset = sourceLineOffset;
            for (int x = 0; x < sourceWidth; x++) {
                byte red = source[inputOffset++];
                byte green = source[inputOffset++];
                byte blue = source[inputOffset++];
                // Skip the alpha byte.
                inputOffset++;
                // Output is three bytes per pixel in the source order, so the destination cursor
                // steps three while the input steps four.
                destination[destinationLineOffset++] = red;
                destination[destinationLineOffset++] = green;
                destination[destinationLineOffset++] = blue;
            }
        }
    }
}
