package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/// <summary>
/// Class that provides the conversion of color information from 32 bit RGB color space to gray-scale byte format.
/// </summary>
public class Rgb32ToGrayConverter extends ColorConverterBase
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
	protected void convertLine(byte[] src, int srcOffset, int srcBitOffset,
		int pixelCount, int rowCount, byte[] dst, int dstOffset, int dstStride)
    {
    	for (int row = 0; row < rowCount; row++)
        {
            int srcLineOffset = srcOffset + sourceLineSize * row;
            int destinationPixel = row * dstStride + dstOffset;

            int sourcePixel = srcLineOffset;
            for (int pixel = 0; pixel < pixelCount; pixel++)
            {
                byte red = src[sourcePixel++];
                byte green = src[sourcePixel++];
                byte blue = src[sourcePixel++];
                // This skips the fourth byte of each 4-byte pixel, so that byte never affects the
                // result.
                sourcePixel++;

                // The weights sum to 1.0, so the result stays within 0..255. The first byte gets
                // 0.0722 and the third gets 0.2126. Example: 0, 255, 0 gives about 182.4.
                double grayscaleValue = 0.2126 * (double)(blue & 0xff) +
                    0.7152 * (double)(green & 0xff) + 0.0722 * (double)(red & 0xff);

                dst[destinationPixel++] = TypeHelper.toByte(Double.valueOf(grayscaleValue), 14);
            }
        }
    }
}
