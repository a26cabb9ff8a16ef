package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.globalization.MathHelper;

/// <summary>
/// Class that provides the conversion of color information from CMYK32 color space to 24 bit pixel data
/// through the lookup table.
/// </summary>
public class CmykToRgbConverter3 extends YccLookupConverter {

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
    protected void convertLine(byte[] src, int srcOffset, int srcBitOffset, int pixelCount, int rowCount,
    	byte[] dst, int dstOffset, int dstStride)
	{
    	for (int row = 0; row < rowCount; row++)
        {
            int srcLineOffset = srcOffset + sourceLineSize * row;
            int destinationPixel = row * dstStride + dstOffset;

            for (int pixel = 0; pixel < pixelCount; pixel++)
            {
            	// The pixel step comes from PixelFormat2.getBytesPerPixel(). Only the first four
            	// bytes of each pixel are read.
            	int sourcePixel = srcLineOffset + pixel * this.sourceColorModel.getBytesPerPixel();

                double cyan = 1.0 - (double)(src[sourcePixel++] & 0xff) / 255.0;
                double magenta = 1.0 - (double)(src[sourcePixel++] & 0xff) / 255.0;
                double yellow = 1.0 - (double)(src[sourcePixel++] & 0xff) / 255.0;
                double black = 1.0 - (double)(src[sourcePixel++] & 0xff) / 255.0;

                // The two inversions cancel, so red = C byte × K byte / 255. For example, C 255
                // with K 128 gives 128, and a 0 in either byte gives 0.
                byte red = TypeHelper.toByte(Double.valueOf(MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * (1.0 - cyan) * (1.0 - black)))), 14);
                byte green = TypeHelper.toByte(Double.valueOf(MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * (1.0 - magenta) * (1.0 - black)))), 14);
                byte blue = TypeHelper.toByte(Double.valueOf(MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * (1.0 - yellow) * (1.0 - black)))), 14);

                // Addition binds tighter than >>, so the three table entries are summed before the
                // shift. The result is not clamped, and the byte cast keeps only the low 8 bits.
                dst[destinationPixel++] = (byte)(lookupTable[0 + (int)(red & 0xff)] + lookupTable[256 + (int)(green & 0xff)] + lookupTable[512 + (int)(blue & 0xff)] >> 16);
                dst[destinationPixel++] = (byte)(lookupTable[768 + (int)(red & 0xff)] + lookupTable[1024 + (int)(green & 0xff)] + lookupTable[1280 + (int)(blue & 0xff)] >> 16);
                dst[destinationPixel++] = (byte)(lookupTable[1280 + (int)(red & 0xff)] + lookupTable[1536 + (int)(green & 0xff)] + lookupTable[1792 + (int)(blue & 0xff)] >> 16);
            }
        }
    }
}
