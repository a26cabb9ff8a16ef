/*
 * Expands 16-bit 5-5-5 pixels, stored low byte first, into four bytes each. The 5-bit fields in
 * bits 10 to 14, then 5 to 9, then 0 to 4 are each scaled to 0 to 255, followed by an opaque 0xFF.
 * Bit 15 is masked out and plays no part.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class Rgb555ToRgbaConverter extends Disposable2 {
    private static final int bytesPerPixel = 2;

    public Rgb555ToRgbaConverter(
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
        // 255/31 is about 8.226. A field times this plus 0.5, truncated, gives the nearest byte:
        // 31 gives 255 and 16 gives 132 (131.6 + 0.5).
        final double scale = 0xFF / 31.0;
        for (int y = 0; y < sourceHeight; y++) {
            int sourceLineOffset = sourceOffset + sourceLineSize * y;
            int destinationLineOffset = destinationOffset + destinationStride * y;
            // Offset within the current row; it restarts at each row and steps by bytesPerPixel.
            int inputOffset = 0;
            for (int x = 0; x < sourceWidth; x++) {
                // The two bytes are read little-endian, with the first as the low byte.
                int color = (source[sourceLineOffset + inputOffset] & 0xFF)
                        + ((source[sourceLineOffset + inputOffset + 1] & 0xFF) << 8);

                destination[destinationLineOffset++] = (byte) (scale * ((color & 0x7C00) >> 10) + 0.5);
                destination[destinationLineOffset++] = (byte) (scale * ((color & 0x03E0) >> 5) + 0.5);
                destination[destinationLineOffset++] = (byte) (scale * (color & 0x001F) + 0.5);
                // The source has no alpha, so every pixel is written fully opaque.
                destination[destinationLineOffset++] = (byte) 0xFF;

                inputOffset += bytesPerPixel;
            }
        }
    }
}
