package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/// <summary>
/// Converts 16 bit RGB pixel data (5-5-5 or 5-6-5) to 24 bit pixel data.
/// </summary>
public class Rgb16Unpacker2 extends ConditionalPixelConverter
{

	/// <summary>
    /// Converts the given rows of 5-5-5 coded image data.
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
    protected void convertDirect(byte[] src, int srcOffset, int srcBitOffset, 
    	int pixelCount, int rowCount, byte[] dst, int dstOffset, int dstStride)
	{
    	// 5-5-5: each pixel is a little-endian 16-bit word, stepped 2 bytes at a time through
    	// alignedFactor. Bit 15 is ignored.
    	for (int row = 0; row < rowCount; row++)
        {
            int srcLineOffset = srcOffset + sourceLineSize * row;
            int destinationPixel = row * dstStride + dstOffset;

            int alignedFactor = 0;
            for (int pixel = 0; pixel < pixelCount; pixel++)
            {
                int mask = (int)(src[srcLineOffset + alignedFactor] & 0xff) |
                    ((int)(src[srcLineOffset + alignedFactor + 1] & 0xff) << 8);

                // Multiplying by 8.2258 (255 / 31) stretches 0..31 to 0..255. Example: bytes 0x1F,
                // 0x7C form 0x7C1F, which gives 31, 0, 31 and so 255, 0, 255.
                byte red = TypeHelper.toByte(Double.valueOf(8.225806451612904 * (double)((mask & 31744) >> 10) + 0.5), 14);
                byte green = TypeHelper.toByte(Double.valueOf(8.225806451612904 * (double)((mask & 992) >> 5) + 0.5), 14);
                byte blue = TypeHelper.toByte(Double.valueOf(8.225806451612904 * (double)(mask & 31) + 0.5), 14);

                dst[destinationPixel++] = red;
                dst[destinationPixel++] = green;
                dst[destinationPixel++] = blue;

                alignedFactor += 2;
            }
        }
    }


	/// <summary>
    /// Converts the given rows of 5-6-5 coded image data.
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
	protected void convertAlternate(byte[] src, int srcOffset, int srcBitOffset, 
		int pixelCount, int rowCount, byte[] dst, int dstOffset, int dstStride)
	{
    	// 5-6-5: red takes bits 11-15, green the six bits 5-10 and blue bits 0-4.
    	for (int row = 0; row < rowCount; row++)
        {
            int srcLineOffset = srcOffset + sourceLineSize * row;
            int destinationPixel = row * dstStride + dstOffset;

            int alignedFactor = 0;
            for (int pixel = 0; pixel < pixelCount; pixel++)
            {
                int mask = (int)(src[srcLineOffset + alignedFactor] & 0xff) |
                    ((int)(src[srcLineOffset + alignedFactor + 1] & 0xff) << 8);

                byte red = TypeHelper.toByte(Double.valueOf(8.225806451612904 * (double)((mask & 63488) >> 11) + 0.5), 14);
                // Green has 6 bits, so it scales by 255 / 63 (4.0476) instead, and 63 maps to 255.
                // Example: bytes 0x00, 0xF8 give 255, 0, 0.
                byte green = TypeHelper.toByte(Double.valueOf(4.0476190476190474 * (double)((mask & 2016) >> 5) + 0.5), 14);
                byte blue = TypeHelper.toByte(Double.valueOf(8.225806451612904 * (double)(mask & 31) + 0.5), 14);

                dst[destinationPixel++] = red;
                dst[destinationPixel++] = green;
                dst[destinationPixel++] = blue;

                alignedFactor += 2;
            }
        }
    }

}
