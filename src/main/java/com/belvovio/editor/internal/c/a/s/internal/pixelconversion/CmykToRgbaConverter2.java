/*
 * Writes four bytes per pixel from CMYK source bytes using a plain product formula, with no color
 * profile involved. The fourth output byte is the source alpha when the source model has five
 * channels, and 255 otherwise.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.globalization.MathHelper;

/**
 * Conversion of CMYK to RGBA colorspace.
 */
public class CmykToRgbaConverter2 extends ColorConverterBase
{
    @Override
    protected void convertLine(byte[] src, int srcOffset, int srcX, int width, int height, byte[] target, int targetOffset, int targetLineSize)
    {
        // Five channels mean a fifth alpha byte follows the four color bytes.
        boolean hasAlpha = this.sourceColorModel.getChannelCount() == 5;

        byte[] targetRow = target;

        for (int y = 0; y < height; y++)
        {
            int srcIndex = srcOffset + y * sourceLineSize;
            int targetIndex = targetOffset + y * targetLineSize;

            int a = srcIndex;
            for (int x = 0; x < width; x++)
            {
                //Scale values to [0;1] range.
                double c = 1 - (src[a++] & 0xFF) / 255.0;
                // Each value is one minus the byte fraction, so 1 - m below equals the original
                // byte over 255.
                double m = 1 - (src[a++] & 0xFF) / 255.0;
                double ye = 1 - (src[a++] & 0xFF) / 255.0;
                double k = 1 - (src[a++] & 0xFF) / 255.0;

                //Scale values to [0;255] range and store result.
                targetRow[targetIndex++] = TypeHelper.toByte(Double.valueOf(MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * (1 - ye) * (1 - k)))), 14);
                // Like the byte before it, each channel is 255 times the product of two byte
                // fractions, clamped to [0,255]. Example: a third source byte of 128 with a K byte
                // of 255 gives 255 * (128/255) * 1 = 128. The outputs take the third, second and
                // first source bytes in that order.
                targetRow[targetIndex++] = TypeHelper.toByte(Double.valueOf(MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * (1 - m) * (1 - k)))), 14);
                targetRow[targetIndex++] = TypeHelper.toByte(Double.valueOf(MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * (1 - c) * (1 - k)))), 14);
                // Without alpha, the pixel is written fully opaque.
                targetRow[targetIndex++] = (byte) (hasAlpha ? src[a] & 0xFF : 0xFF);
            }
        }
    }
}
