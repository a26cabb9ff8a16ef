/*
 * Turns four-byte source pixels into four output bytes for cyan, magenta, yellow and black,
 * ignoring each source pixel's fourth byte. The first three bytes are inverted into fractions, the
 * third byte giving c and the first giving y. Black is their minimum, and the rest is rescaled by
 * 1 - k before scaling to 0-255.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;

public class CmykToRgbConverter2 extends Disposable2 {
    private static final int bytesPerPixel = 4;

    public CmykToRgbConverter2(int sourceStride, int width, int height, PixelFormat2 destinationFormat, Rectangle2 sourceRect, PixelFormat2 sourceFormat, int destinationStride) {
        super(sourceStride, width, height, destinationFormat, sourceRect.Clone(), sourceFormat, destinationStride);
    }

    @Override
    protected void convertRows(byte[] sourceBytes, int sourceRowOffset, int rowIndex, int columnCount, int rowCount, byte[] destinationBytes, int destinationOffset, int destinationStride) {
        int dstPos;
        for (int i = 0; i < rowCount; i++) {

            int rowStart = sourceRowOffset + (i * sourceLineSize);
            dstPos = (i * destinationStride) + destinationOffset;
            int srcPos = rowStart;
            for (int col = 0; col < columnCount; col++) {
                byte r = sourceBytes[srcPos++];
                byte g = sourceBytes[srcPos++];
                byte b = sourceBytes[srcPos++];

                // Steps over the fourth source byte so srcPos stays on a pixel boundary.
                srcPos++;

                double c = 1.0 - (b & 0xFF) / 255.0;
                double m = 1.0 - (g & 0xFF) / 255.0;
                double y = 1.0 - (r & 0xFF) / 255.0;

                double k = ExtendedMath.min(ExtendedMath.min(ExtendedMath.min(1.0, c), m), y);

                double cyan;
                double magenta;
                double yellow;
                // Full black is special-cased so 1 - k is never used as a divisor near zero; bytes
                // 0, 0, 0 give k = 1 and output 0, 0, 0, 255.
                if (ExtendedMath.abs(k - 1.0) < 0.001) {
                    yellow = 0.0;
                    magenta = 0.0;
                    cyan = 0.0;
                } else {
                    cyan = (c - k) / (1.0 - k);
                    magenta = (m - k) / (1.0 - k);
                    yellow = (y - k) / (1.0 - k);
                }

                // Each value is clamped to 0-255 and truncated; bytes 0, 255, 255 give c = 0, m =
                // 0, y = 1, k = 0 and output 0, 0, 255, 0.
                destinationBytes[dstPos++] = (byte) (int) ExtendedMath.max(0.0, ExtendedMath.min(255.0, 255.0 * cyan));
                destinationBytes[dstPos++] = (byte) (int) ExtendedMath.max(0.0, ExtendedMath.min(255.0, 255.0 * magenta));
                destinationBytes[dstPos++] = (byte) (int) ExtendedMath.max(0.0, ExtendedMath.min(255.0, 255.0 * yellow));
                destinationBytes[dstPos++] = (byte) (int) ExtendedMath.max(0.0, ExtendedMath.min(255.0, 255.0 * k));
            }
        }
    }
}
