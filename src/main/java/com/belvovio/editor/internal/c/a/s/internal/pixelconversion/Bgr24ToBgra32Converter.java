package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

/// <summary>
/// Class that converts 24 bit pixel data to 32 bit pixel data, reversing the byte order and setting the fourth byte to 255.
/// </summary>
public class Bgr24ToBgra32Converter extends ColorConverterBase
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
            // Source pixels are 3 bytes and output pixels 4 bytes. Example: source 10, 20, 30
            // becomes 30, 20, 10, 255, with a constant 255 as the fourth byte.
            for (int pixel = 0; pixel < pixelCount; pixel++)
            {
                byte blue = src[sourcePixel++];
                byte green = src[sourcePixel++];
                byte red = src[sourcePixel++];

                dst[destinationPixel++] = red;
                dst[destinationPixel++] = green;
                dst[destinationPixel++] = blue;

                dst[destinationPixel++] = (byte)255;
            }
        }
    }
}
