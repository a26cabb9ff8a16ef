package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.globalization.MathHelper;

/// <summary>
/// Helper class that performs the conversion of pixel data represented in 24 bit RGB format (3 bytes per pixel) to
///  32 bit CMYK format.
/// </summary>
public class SignatureWriter extends ColorConverterBase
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
    	// Source rows lie sourceLineSize bytes apart and destination rows dstStride bytes apart.
    	// Each output pixel takes exactly 4 bytes, with no padding between pixels.
    	for (int row = 0; row < rowCount; row++)
        {
            int srcLineOffset = srcOffset + sourceLineSize * row;
            int destinationPixel = row * dstStride + dstOffset;

            int sourcePixel = srcLineOffset;
        	for (int pixel = 0; pixel < pixelCount; pixel++)
            {
                byte blue = src[sourcePixel++];
                byte green = src[sourcePixel++];
                byte red = src[sourcePixel++];
                // Skip the source bytes beyond the first 24 bits of the pixel
                sourcePixel += (sourceBitDepth - 24) / 8;

                // Pure black must be caught here. Black would be 1.0, so the divisions by (1.0 -
                // black) below would be 0/0.
                if ((int)(blue & 0xff) == 0 && (int)(green & 0xff) == 0 && (int)(red & 0xff) == 0)
                {
                    dst[destinationPixel++] = (byte)0;
                    dst[destinationPixel++] = (byte)0;
                    dst[destinationPixel++] = (byte)0;
                    dst[destinationPixel++] = (byte)0;
                }
                else if ((int)(blue & 0xff) == 255 && (int)(green & 0xff) == 255 && 
                	(int)(red & 0xff) == 255)
                {
                    // This is the same result the general formula gives for white.
                    dst[destinationPixel++] = (byte)255;
                    dst[destinationPixel++] = (byte)255;
                    dst[destinationPixel++] = (byte)255;
                    dst[destinationPixel++] = (byte)255;
                }
                else
                {
                    double yellow = 1.0 - (double)(blue & 0xff) / 255.0;
                    double magenta = 1.0 - (double)(green & 0xff) / 255.0;
                    double cyan = 1.0 - (double)(red & 0xff) / 255.0;

                    // black is the smallest of the three inverted channels, which is 1 - max(red,
                    // green, blue) / 255. The min with 1.0 never changes it, because each channel
                    // is at most 1.0.
                    double black = MathHelper.min(MathHelper.min(MathHelper.min(1.0, cyan), magenta), yellow);
                    double cyanPart = (cyan - black) / (1.0 - black);
                    double magentaPart = (magenta - black) / (1.0 - black);
                    double yellowPart = (yellow - black) / (1.0 - black);

                    // (1 - cyanPart) * (1 - black) reduces to 1 - cyan, so cyanValue gives back
                    // the red byte, magentaValue the green byte and yellowValue the blue byte,
                    // apart from floating-point error. blackValue is the largest of the three.
                    // Example: red 200, green 50, blue 0 gives 200, 50, 0, 200.
                    byte cyanValue = TypeHelper.toByte(Double.valueOf(MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * (1.0 - cyanPart) * (1.0 - black)))), 14);
                    byte magentaValue = TypeHelper.toByte(Double.valueOf(MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * (1.0 - magentaPart) * (1.0 - black)))), 14);
                    byte yellowValue = TypeHelper.toByte(Double.valueOf(MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * (1.0 - yellowPart) * (1.0 - black)))), 14);
                    byte blackValue = TypeHelper.toByte(Double.valueOf(MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * (1.0 - black)))), 14);

                    dst[destinationPixel++] = cyanValue;
                    dst[destinationPixel++] = magentaValue;
                    dst[destinationPixel++] = yellowValue;
                    dst[destinationPixel++] = blackValue;
                }
            }
        }
    }
}
