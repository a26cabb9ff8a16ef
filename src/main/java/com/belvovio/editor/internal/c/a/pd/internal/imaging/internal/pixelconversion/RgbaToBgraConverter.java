/*
 * Copies four-byte pixels, swapping the first and third bytes and keeping the second and fourth in
 * place, so R, G, B, A becomes B, G, R, A. Each row starts from its own offset using
 * sourceLineSize and destinationStride. The input and output cursors both step four bytes per
 * pixel.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class RgbaToBgraConverter extends Disposable2 {
    private static final int bytesPerPixel = 4;

    public RgbaToBgraConverter(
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
        // Zero height or width writes nothing. Rows are located independently, so any padding
        // after a row is skipped.
        for (int y = 0; y < sourceHeight; y++) {
            int sourceLineOffset = sourceOffset + sourceLineSize * y;
            int destinationLineOffset = destinationOffset + destinationStride * y;
            int inputOffset = sourceLineOffset;
            for (int x = 0; x < sourceWidth; x++) {
                byte red = source[inputOffset++];
                byte green = source[inputOffset++];
                byte blue = source[inputOffset++];
                byte alpha = source[inputOffset++];

                // Source bytes (10, 20, 30, 255) are written as (30, 20, 10, 255); alpha is copied
                // unchanged.
                destination[destinationLineOffset++] = blue;
                destination[destinationLineOffset++] = green;
                destination[destinationLineOffset++] = red;
                destination[destinationLineOffset++] = alpha;
            }
        }
    }
}
