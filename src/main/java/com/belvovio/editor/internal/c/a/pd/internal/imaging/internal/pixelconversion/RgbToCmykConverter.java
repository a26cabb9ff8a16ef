/*
 * Converts three-byte R, G, B pixels to four-byte C, M, Y, K. Each channel is inverted to 1 minus
 * byte/255, and black is the smallest of the three. The other channels are rescaled by what black
 * leaves, and every result is clamped to 0 to 255 and truncated to a byte.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;

public class RgbToCmykConverter extends Disposable2 {
    public RgbToCmykConverter(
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
        sourceFormat.getChannelCount();
        for (int y = 0; y < sourceHeight; y++) {
            int sourceLineOffset = sourceOffset + sourceLineSize * y;
            int destinationLineOffset = destinationOffset + destinationStride * y;
            int inputOffset = sourceLineOffset;
            for (int x = 0; x < sourceWidth; x++) {
                // Inverted values: a byte of 255 gives 0.0 and a byte of 0 gives 1.0.
                double cyan = 1.0 - (source[inputOffset++] & 0xFF) / 255.0;
                double magenta = 1.0 - (source[inputOffset++] & 0xFF) / 255.0;
                double yellow = 1.0 - (source[inputOffset++] & 0xFF) / 255.0;
                // Black is the minimum of the three inverted values; the extra min with 1.0 never
                // changes it, since each value is at most 1.0.
                double black = ExtendedMath.min(
                        ExtendedMath.min(ExtendedMath.min(1.0, cyan), magenta),
                        yellow);
                // One byte step is 1/255, about 0.0039, so this test holds only when all three
                // source bytes are 0. The colour channels are then zeroed, avoiding the division
                // by 1 - black = 0 below.
                if (ExtendedMath.abs(black - 1.0) < 0.001) {
                    cyan = 0.0;
                    magenta = 0.0;
                    yellow = 0.0;
                } else {
                    // Removes black and rescales. For example, (255, 0, 0) gives cyan 0, magenta
                    // and yellow 1 and black 0, written as bytes (0, 255, 255, 0).
                    cyan = (cyan - black) / (1 - black);
                    magenta = (magenta - black) / (1 - black);
                    yellow = (yellow - black) / (1 - black);
                }

                destination[destinationLineOffset++] = (byte) ExtendedMath.max(
                        0.0,
                        ExtendedMath.min(255.0, 255 * cyan));
                destination[destinationLineOffset++] = (byte) ExtendedMath.max(
                        0.0,
                        ExtendedMath.min(255.0, 255 * magenta));
                destination[destinationLineOffset++] = (byte) ExtendedMath.max(
                        0.0,
                        ExtendedMath.min(255.0, 255 * yellow));
                // Black is written last. Mid gray (128, 128, 128) has zero C, M and Y and black
                // near 0.498, giving about 127.
                destination[destinationLineOffset++] = (byte) ExtendedMath.max(
                        0.0,
                        ExtendedMath.min(255.0, 255 * black));
            }
        }
    }
}
