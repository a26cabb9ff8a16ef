/*
 * Turns three-byte pixels into two-byte gray-plus-alpha pixels. Gray is a weighted sum of the
 * three source bytes, truncated to a byte, and the alpha byte is always 0xFF.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class RgbToGrayAlphaConverter extends Disposable2 {
    public RgbToGrayAlphaConverter(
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
        // Each row begins sourceLineSize and destinationStride steps from the offsets; the input
        // cursor advances three bytes per pixel.
        for (int y = 0; y < sourceHeight; y++) {
            int sourceLineOffset = sourceOffset + sourceLineSize * y;
            int destinationLineOffset = destinationOffset + destinationStride * y;
            int inputOffset = sourceLineOffset;
            for (int x = 0; x < sourceWidth; x++) {
                byte red = source[inputOffset++];
                byte green = source[inputOffset++];
                // The weights 0.2126, 0.7152 and 0.0722 apply to the third, second and first
                // source bytes in that order. They sum to 1, keeping gray within 0 to 255; bytes
                // (0, 255, 0) give 182 (182.38 truncated).
                byte blue = source[inputOffset++];

                // Luminance-weighted grayscale conversion.
                byte grayValue = (byte)(0.2126 * (blue & 0xFF) + 0.7152 * (green & 0xFF) + 0.0722 * (red & 0xFF));
                // Two output bytes per pixel: gray, then an opaque alpha.
                destination[destinationLineOffset++] = grayValue;
                destination[destinationLineOffset++] = (byte) 0xFF;
            }
        }
    }
}
