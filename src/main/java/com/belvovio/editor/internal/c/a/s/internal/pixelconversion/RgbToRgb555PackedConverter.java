package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.globalization.MathHelper;

/// <summary>
/// Class that provides the conversion of color information from Cmyk32 color space to packed Rgb555.
/// </summary>
public class RgbToRgb555PackedConverter extends ColorConverterBase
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

            for (int pixel = 0; pixel < pixelCount; pixel++)
            {
            	// Source pixels are always 4 bytes and are read in the order C, M, Y, K.
            	int srcPixelOffset = pixel * 4 + srcLineOffset;

                // Converting cmyk to rgb
                double cyan = 1.0 - (double)(src[srcPixelOffset++] & 0xff) / 255.0;
                double magenta = 1.0 - (double)(src[srcPixelOffset++] & 0xff) / 255.0;
                double yellow = 1.0 - (double)(src[srcPixelOffset++] & 0xff) / 255.0;
                double black = 1.0 - (double)(src[srcPixelOffset] & 0xff) / 255.0;

                // The inversions cancel, so red = C byte × K byte / 255. C 255 with K 128 gives
                // 128.
                byte red = TypeHelper.toByte(Double.valueOf(MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * (1.0 - cyan) * (1.0 - black)))), 14);
                byte green = TypeHelper.toByte(Double.valueOf(MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * (1.0 - magenta) * (1.0 - black)))), 14);
                byte blue = TypeHelper.toByte(Double.valueOf(MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * (1.0 - yellow) * (1.0 - black)))), 14);

                // Combine values to 5 bits per channel
                int mask = 0x1f & TypeHelper.toInt(Double.valueOf((blue & 0xff) / 8.225806451612904 + 0.5), 14)
                    | (0x1f & TypeHelper.toInt(Double.valueOf((green & 0xff) / 8.225806451612904 + 0.5), 14)) << 5
                    | (0x1f & TypeHelper.toInt(Double.valueOf((red & 0xff) / 8.225806451612904 + 0.5), 14)) << 10;

                // Write the packed value, low byte first
                dst[destinationPixel++] = (byte)(mask & 255);
                // Blue fills bits 0-4, green bits 5-9 and red bits 10-14, and bit 15 stays 0. All
                // source bytes at 255 give 0x7FFF, written as 0xFF then 0x7F.
                dst[destinationPixel++] = (byte)((mask & 0xff00) >> 8);
            }
        }
    }
}
