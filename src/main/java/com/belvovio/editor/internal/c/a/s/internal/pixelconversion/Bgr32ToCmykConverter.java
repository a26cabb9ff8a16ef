package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.globalization.MathHelper;

/// <summary>
/// Class that provides the conversion of color information from Bgr32 color space to CMYK32.
/// </summary>
public class Bgr32ToCmykConverter extends ColorConverterBase
{

	/// <summary>
    /// Performs color conversion for the given rows of image data.
    /// </summary>
    /// <param name="src">Source pixel data.</param>
    /// <param name="srcOffset">The source offset.</param>
    /// <param name="srcBitOffset">The source bit offset.</param>
    /// <param name="pixelCount">Source pixels count.</param>
    /// <param name="rowCount">Count of rows to convert.</param>
    /// <param name="dst">Destination pixel data.</param>
    /// <param name="dstOffset">The destination offset.</param>
    /// <param name="dstStride">The stride of destination image data.</param>
    @Override
    protected void convertLine(byte[] src, int srcOffset, int srcBitOffset, int pixelCount,
    	int rowCount, byte[] dst, int dstOffset, int dstStride)
	{
    	for (int row = 0; row < rowCount; row++)
        {
            int srcLineOffset = srcOffset + sourceLineSize * row;
            int destinationPixel = row * dstStride + dstOffset;

            int sourcePixel = srcLineOffset;
            // Source pixels are 4 bytes and only the first three are read. Output is written as
            // yellow, magenta, cyan, black, with 255 for a channel at 1.0.
            for (int pixel = 0; pixel < pixelCount; pixel++)
            {
                byte blue = src[sourcePixel++];
                byte green = src[sourcePixel++];
                byte red = src[sourcePixel++];
                // The fourth source byte is not used
                sourcePixel++;

                // Algorithm convert RGB to CMYK
                // [1] Calculate initial k (black key source)
                double k = (double)MathHelper.min(MathHelper.min(MathHelper.min(1.0, 1.0 - (double)(blue & 0xff) / 255.0),
                    1.0 - (double)(green & 0xff) / 255.0), 1.0 - (double)(red & 0xff) / 255.0);

                // k exceeds 0.999 only when all three bytes are 0, since a byte of 1 already gives
                // k ≈ 0.996. In that case c, m and y stay 0 and the output is 0, 0, 0, 255.
                double c = 0.0;
                double m = 0.0;
                double y = 0.0;

                // Check how close to 1 we are (call it 1 when close)
                if (MathHelper.abs(k - 1.0) < 0.001)
                {
                    // [3a] (k is about 1 so just put cmy to 0. Note: Don't go to infinity on division)
                    c = 0;
                    m = 0;
                    y = 0;
                }
                else
                {
                    // [2] Calculate initial cmy values from black key source
                    y = (1.0 - (double)(blue & 0xff) / 255.0 - k) / (1.0 - k);
                    m = (1.0 - (double)(green & 0xff) / 255.0 - k) / (1.0 - k);
                    c = (1.0 - (double)(red & 0xff) / 255.0 - k) / (1.0 - k);
                }

                // [4] Scale everything back to 0.0 - 255.0.
                byte yellowValue = TypeHelper.toByte(Double.valueOf(MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * y))), 14);
                // Every value is already within 0..1, so clamping only catches floating-point
                // excess.
                byte magentaValue = TypeHelper.toByte(Double.valueOf(MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * m))), 14);
                byte cyanValue = TypeHelper.toByte(Double.valueOf(MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * c))), 14);
                byte blackValue = TypeHelper.toByte(Double.valueOf(MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * k))), 14);

                // Example: blue 0, green 0, red 255 gives k = 0, y = 1, m = 1, c = 0, written as
                // 255, 255, 0, 0. White gives all zeros.
                dst[destinationPixel++] = yellowValue;
                dst[destinationPixel++] = magentaValue;
                dst[destinationPixel++] = cyanValue;
                dst[destinationPixel++] = blackValue;
            }
        }
    }
}
