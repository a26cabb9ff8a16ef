/*
 * Walks the requested rows, treating each source byte as equal red, green and blue levels,
 * deriving black and the three color components in floating point, and writing four clamped bytes
 * per pixel in c, m, y, k order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;

/**
 * Converts one-byte source pixels to 32bpp CMYK, using the source byte for all three color channels.
 */
public class RgbToCmykConverter2 extends Disposable2 {

    public RgbToCmykConverter2(int width, int height, int bitsPerPixel, PixelFormat2 sourcePixelFormat,
                               Rectangle2 interestingRectangle, PixelFormat2 destinationPixelFormat, int lineStride) {
        super(width, height, bitsPerPixel, sourcePixelFormat, interestingRectangle.Clone(), destinationPixelFormat,
                lineStride);
    }

    @Override
    protected void convertRows(byte[] rawSourcePixels, int sourceRow, int x, int width, int rows, byte[] destinationRaw,
                               int destinationRow, int destinationLineStride) {
        for (int row = 0; row < rows; ++row) {
            int currentSourceOffset = sourceRow + sourceLineSize * row;
            int currentDestOffset = row * destinationLineStride + destinationRow;

            for (int column = 0; column < width; ++column) {
                byte currentByte = rawSourcePixels[column + currentSourceOffset];
                double red = (currentByte & 0xff) / 255d;
                double green = (currentByte & 0xff) / 255d;
                double blue = (currentByte & 0xff) / 255d;
                // With all three inputs equal, k equals the source level scaled to 0-1, so the
                // color components below come out 0: for a byte of 0, k is 0 and c is (0 - 0) / 1.
                double k = ExtendedMath.min(ExtendedMath.min(ExtendedMath.min(1d, green), blue), red);

                double c;
                double m;
                double y;
                // When k is within 0.001 of 1 the denominator 1 - k would be zero or tiny, so the
                // color components are set to 0 directly; a byte of 255 takes this path.
                if (ExtendedMath.abs(k - 1) < 1e-3) {
                    c = 0d;
                    m = 0d;
                    y = 0d;
                } else {
                    c = (green - k) / (1 - k);
                    m = (blue - k) / (1 - k);
                    y = (red - k) / (1 - k);
                }

                c = ExtendedMath.max(0d, ExtendedMath.min(255d, c * 255));
                m = ExtendedMath.max(0d, ExtendedMath.min(255d, m * 255));
                y = ExtendedMath.max(0d, ExtendedMath.min(255d, y * 255));
                k = ExtendedMath.max(0d, ExtendedMath.min(255d, k * 255));

                // The values were clamped to 0-255, the int cast drops the fraction, and the byte
                // cast keeps the low 8 bits, so 255 is stored as the bit pattern 0xff.
                destinationRaw[currentDestOffset++] = (byte) (int) c;
                destinationRaw[currentDestOffset++] = (byte) (int) m;
                destinationRaw[currentDestOffset++] = (byte) (int) y;
                destinationRaw[currentDestOffset++] = (byte) (int) k;
            }
        }
    }
}
