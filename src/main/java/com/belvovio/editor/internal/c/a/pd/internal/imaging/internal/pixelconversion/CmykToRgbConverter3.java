/*
 * Turns rows of 4-byte pixels into 4-byte pixels using the usual RGB-to-CMYK formula. The first
 * three bytes are inverted, their smallest inverted value becomes the shared fourth output, and
 * the other three are rescaled against it. The fourth source byte is skipped.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;

/**
 * PixelConverter from RGB(A) to CMYK.
 */
public class CmykToRgbConverter3 extends Disposable2
{
    /**
     * Initializes a new instance of the <see cref="CmykToRgbConverter3"/> class.
     */
    public CmykToRgbConverter3(int width, int height, int sourceLineSize, PixelFormat2 sourceFormat, Rectangle2 rectangle, PixelFormat2 destinationFormat, int destinationBitsPerPixel) {
        super(width, height, sourceLineSize, sourceFormat, rectangle.copy(), destinationFormat, destinationBitsPerPixel);
    }

    /**
     * Converts rows of pixels.
     */
    @Override
    protected void convertRows(byte[] source, int sourceIdx, int left, int width, int rectangle, byte[] destination, int destinationIdx, int destinationStride)
    {
        this.sourceFormat.getChannelCount();
        for (int row = 0; row < rectangle; row++)
        {
            int srcIdx = sourceIdx + (row * this.sourceLineSize);
            int dstIdx = (row * destinationStride) + destinationIdx;
            for (int i = 0; i < width; i++)
            {
                byte c = source[srcIdx++];
                byte m = source[srcIdx++];
                byte y = source[srcIdx++];
                // Only three bytes are used per pixel, but the index still advances by four, so
                // source pixels are 4 bytes apart.
                srcIdx++;

                double red = 1 - (((double)(c & 0xFF)) / 255.0);
                double green = 1 - (((double)(m & 0xFF)) / 255.0);
                double blue = 1 - (((double)(y & 0xFF)) / 255.0);

                // ff is the smallest of the three inverted values and never exceeds 1; bytes (0,
                // 128, 255) invert to 1, about 0.498 and 0, so ff = 0.
                double ff = ExtendedMath.min(ExtendedMath.min(ExtendedMath.min(1.0, red), green), blue);

                double r;
                double g;
                double b;
                // ff reaches 1 only when all three source bytes are 0; then 1 - ff would be zero,
                // so the division is avoided, the first three outputs are 0 and the fourth is 255.
                if (ExtendedMath.abs(ff - 1.0) < 0.001)
                {
                    r = g = b = 0;
                }
                else
                {
                    // Each value is rescaled into the range left above ff: with ff = 0, bytes (0,
                    // 128, 255) give 1, about 0.498 and 0, which are written as 255, about 127 and
                    // 0, with a fourth byte of 0.
                    r = (red - ff) / (1 - ff);
                    g = (green - ff) / (1 - ff);
                    b = (blue - ff) / (1 - ff);
                }

                destination[dstIdx++] = (byte)ExtendedMath.max(0.0, ExtendedMath.min(255.0, 255.0 * r));
                destination[dstIdx++] = (byte)ExtendedMath.max(0.0, ExtendedMath.min(255.0, 255.0 * g));
                destination[dstIdx++] = (byte)ExtendedMath.max(0.0, ExtendedMath.min(255.0, 255.0 * b));
                destination[dstIdx++] = (byte)ExtendedMath.max(0.0, ExtendedMath.min(255.0, 255.0 * ff));
            }
        }
    }
}
