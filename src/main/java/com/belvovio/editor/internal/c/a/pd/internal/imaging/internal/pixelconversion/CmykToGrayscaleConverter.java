/*
 * Converts rows of 4-byte CMYK pixels into single gray bytes, one per pixel, using the same
 * channel arithmetic as the gray-alpha converter but writing no alpha.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;

/**
 * PixelConverter from CMYK to Gray.
 */
public class CmykToGrayscaleConverter extends Disposable2
{
    /**
     * Initializes a new instance of the <see cref="CmykToGrayscaleConverter"/> class.
     */
    public CmykToGrayscaleConverter(int width, int height, int sourceLineSize, PixelFormat2 sourceFormat, Rectangle2 rectangle, PixelFormat2 destinationFormat, int destinationBitsPerPixel) {
        super(width, height, sourceLineSize, sourceFormat, rectangle.copy(), destinationFormat, destinationBitsPerPixel);
    }

    /**
     * Converts rows of pixels.
     */
    @Override
    protected void convertRows(byte[] source, int sourceIdx, int left, int width, int rectangle, byte[] destination, int destinationIdx, int destinationStride)
    {
        for (int row = 0; row < rectangle; row++)
        {
            int srcIdx = sourceIdx + (row * this.sourceLineSize);
            int dstIdx = (row * destinationStride) + destinationIdx;
            for (int i = 0; i < width; i++)
            {
                byte c = source[srcIdx++];
                byte m = source[srcIdx++];
                byte y = source[srcIdx++];
                byte k = source[srcIdx++];

                // This inversion and the second one in the clamped products below cancel out, so
                // each value is byte * k / 255 with k the fourth byte: c = 200 with k = 255 gives
                // 200, while k = 0 gives 0 for every channel.
                double red = 1 - (((double)(c & 0xFF)) / 255.0);
                double green = 1 - (((double)(m & 0xFF)) / 255.0);
                double blue = 1 - (((double)(y & 0xFF)) / 255.0);
                double black = 1 - (((double)(k & 0xFF)) / 255.0);

                // The clamp to 0..255 keeps the byte cast in range; since the inputs lie in
                // 0..255, the product already stays inside it.
                red = ExtendedMath.max(0.0, ExtendedMath.min(255.0, 255.0 * (1 - red) * (1 - black)));
                green = ExtendedMath.max(0.0, ExtendedMath.min(255.0, 255.0 * (1 - green) * (1 - black)));
                blue = ExtendedMath.max(0.0, ExtendedMath.min(255.0, 255.0 * (1 - blue) * (1 - black)));

                // Luma weights go to bytes 0, 1 and 2 in that order, so a pixel (200, 100, 50,
                // 255) gives 0.2126*200 + 0.7152*100 + 0.0722*50, which is about 117.65.
                double d = 0.2126 * red + 0.7152 * green + 0.0722 * blue;

                // The cast truncates toward zero and stores 117; results over 127 keep their
                // unsigned value in the byte's bits.
                destination[dstIdx++] = (byte)d;
            }
        }
    }
}
