/*
 * Packs three-byte pixels into 16-bit 5-5-5 values written low byte first. Each byte is divided by
 * 255/31 and rounded to five bits. The third source byte fills bits 0 to 4, the second bits 5 to 9
 * and the first bits 10 to 14, leaving bit 15 at zero.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class RgbToRgb555Converter extends Disposable2 {
    private static final int channelMask = 0x1F;
    private static final int bytesPerPixel = 3;

    public RgbToRgb555Converter(int sourceStride,
                                int sourceX,
                                int sourceY,
                                PixelFormat2 sourcePixelFormat,
                                Rectangle2 sourceRect,
                                PixelFormat2 destinationPixelFormat,
                                int destinationStride) {
        super(sourceStride,
                sourceX,
                sourceY,
                sourcePixelFormat,
                sourceRect.Clone(),
                destinationPixelFormat,
                destinationStride);
    }

    @Override
    protected void convertRows(byte[] source,
                               int sourceOffset,
                               int sourceBitOffset,
                               int sourceWidth,
                               int sourceHeight,
                               byte[] destination,
                               int destinationOffset,
                               int destinationStride) {
        // Dividing by 255/31 maps 0 to 255 onto 0 to 31; with 0.5 added, 255 gives 31 and 128
        // gives 16.
        final double scale = 255.0 / 31;
        for (int y = 0; y < sourceHeight; y++) {
            int sourceLineOffset = sourceOffset + sourceLineSize * y;
            int destinationLineOffset = destinationOffset + destinationStride * y;
            for (int x = 0; x < sourceWidth; x++) {
                // The pixel start is recomputed from x each time, three bytes apart from the row
                // start.
                int inputOffset = x * bytesPerPixel + sourceLineOffset;
                byte red = source[inputOffset++];
                byte green = source[inputOffset++];
                byte blue = source[inputOffset++];

                int color = (int) ((blue & 0xFF) / scale + 0.5);
                // The largest rounded value is 31 (255 gives 31.5 before truncation), so this mask
                // never clips.
                color &= channelMask;

                int color16 = color;
                color = (int) ((green & 0xFF) / scale + 0.5);
                color &= channelMask;

                color16 |= color << 5;
                color = (int) ((red & 0xFF) / scale + 0.5);
                color &= channelMask;

                // For example, bytes (255, 128, 0) give 31 << 10 | 16 << 5 | 0 = 0x7E00.
                color16 |= color << 10;

                // Stored low byte first, so 0x7E00 is written as 0x00 then 0x7E.
                destination[destinationLineOffset++] = (byte) (color16 & 0xFF);
                destination[destinationLineOffset++] = (byte) ((color16 & 0xFF00) >> 8);
            }
        }
    }
}
