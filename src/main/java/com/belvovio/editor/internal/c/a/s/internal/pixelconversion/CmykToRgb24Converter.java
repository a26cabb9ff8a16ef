package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/// <summary>
/// Class that provides the conversion of color information from Cmyk32 color space to RGB24 format.
/// </summary>
public class CmykToRgb24Converter extends ColorConverterBase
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
    	this.sourceColorModel.getBytesPerPixel();
        for (int row = 0; row < rowCount; row++)
        {
            int srcLineOffset = srcOffset + sourceLineSize * row;
            int dstLineOffset = row * dstStride + dstOffset;

            // Source pixels advance exactly 4 bytes, and output pixels are 3 bytes with no
            // padding.
            int sourcePixel = srcLineOffset;
            for (int pixel = 0; pixel < pixelCount; pixel++)
            {
                double cyan = 1.0 - (double)(src[sourcePixel++] & 0xff) / 255.0;
                double magenta = 1.0 - (double)(src[sourcePixel++] & 0xff) / 255.0;
                double yellow = 1.0 - (double)(src[sourcePixel++] & 0xff) / 255.0;
                double black = 1.0 - (double)(src[sourcePixel++] & 0xff) / 255.0;

                // The inversions cancel, so each output byte is its ink byte × K byte / 255.
                // Example: C 255, M 0, Y 128, K 255 gives 255, 0, 128. Both factors lie in 0..1,
                // so the clamp catches only floating-point excess.
                dst[dstLineOffset++] = TypeHelper.toByte(Double.valueOf(clamp(255.0 * (1.0 - cyan) * (1.0 - black), 0.0, 255.0)), 14);
                dst[dstLineOffset++] = TypeHelper.toByte(Double.valueOf(clamp(255.0 * (1.0 - magenta) * (1.0 - black), 0.0, 255.0)), 14);
                dst[dstLineOffset++] = TypeHelper.toByte(Double.valueOf(clamp(255.0 * (1.0 - yellow) * (1.0 - black), 0.0, 255.0)), 14);
            }
        }
    }

    /// <summary>
    /// Clamp actual value between minimum and maximum
    /// </summary>
    private static double clamp(double actual, double min, double max)
    {
    	// Values below min return min and values above max return max. NaN passes through
    	// unchanged, because both comparisons are false.
    	return actual < min ? min : (actual > max ? max : actual);
    }
}
