package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

/// <summary>
/// Class that converts 32 bit pixel data to 24 bit pixel data by dropping the fourth byte of each pixel.
/// </summary>
public class Bgra32ToRgb24Converter extends ColorConverterBase {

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
            	// Source pixels are always 4 bytes apart, whatever sourceBitDepth is. Pixel 5 of a
            	// row starts at srcLineOffset + 20.
            	int sourcePixel = pixel * 4 + srcLineOffset;

                byte red = src[sourcePixel++];
                byte green = src[sourcePixel++];
                byte blue = src[sourcePixel];
                // Bytes are copied in the order they are read, so no channels are swapped. The
                // fourth source byte is never read, and output pixels are 3 bytes with no padding.
                dst[destinationPixel++] = red;
                dst[destinationPixel++] = green;
                dst[destinationPixel++] = blue;
            }
        }
    }
}
