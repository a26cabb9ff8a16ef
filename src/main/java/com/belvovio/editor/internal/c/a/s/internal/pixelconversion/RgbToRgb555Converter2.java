package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/// <summary>
/// Converter of three-byte pixels to packed Rgb555 through YCC lookup tables.
/// </summary>
public class RgbToRgb555Converter2 extends YCbCrConverterBase
{
	/// <summary>
    /// The red weight
    /// </summary>
    protected double redWeight = 0.299;

    /// <summary>
    /// The green weight
    /// </summary>
    protected double greenWeight = 0.587;

    /// <summary>
    /// The blue weight
    /// </summary>
    protected double blueWeight = 0.114;

    /// <summary>
    /// The fixed point lookup tables, seven blocks of 256 entries
    /// </summary>
    protected int[] yccTable;

    /// <summary>
    /// Initializes a new instance
    /// </summary>
    public RgbToRgb555Converter2()
    {
    	initTables();
    }

    /// <summary>
    /// Initializes the tables
    /// </summary>
    private void initTables()
    {
        // With the default weights these come to 1.402, about 0.344, about 0.714 and 1.772.
        double rCr = 2.0 - 2.0 * redWeight;
        double gCb = blueWeight * (2.0 - 2.0 * blueWeight) / greenWeight;
        double gCr = redWeight * (2.0 - 2.0 * redWeight) / greenWeight;
        double bCb = 2.0 - 2.0 * blueWeight;

        // Blocks 0-2 hold the index itself in 16.16 fixed point. Blocks 3-6 hold a scaled offset
        // from 128, so index 128 adds 0. Sums stay well inside int range: 255 << 16 plus 1.772 ×
        // 65536 × 127 is about 31.5 million.
        yccTable = new int[7 * 256];

        for (int i = 0; i < 256; i++)
        {
            yccTable[0 * 256 + i] = i * (1 << 16);
            yccTable[1 * 256 + i] = i * (1 << 16);
            yccTable[2 * 256 + i] = i * (1 << 16);
            yccTable[3 * 256 + i] = toFixedPoint(rCr) * (i - 128);
            yccTable[4 * 256 + i] = -toFixedPoint(gCb) * (i - 128);
            yccTable[5 * 256 + i] = -toFixedPoint(gCr) * (i - 128);
            yccTable[6 * 256 + i] = toFixedPoint(bCb) * (i - 128);
        }
    }

    /// <summary>
    /// Converts Floating point value to Fixed Point.
    /// </summary>
    /// <param name="value">The value.</param>
    /// <returns>Fixed point integer value.</returns>
    private static int toFixedPoint(double value)
    {
        // The value is scaled by 65536 and 0.5 is added before conversion. For example, 1.402
        // becomes 91881.47 + 0.5.
        return TypeHelper.toInt(Double.valueOf(value * ((double)(1 << 16)) + 0.5), 14);
    }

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
        int y = 0;
        int cb = 0;
        int cr = 0;

        int maxValue = 255;

        for (int row = 0; row < rowCount; row++)
        {
            int srcLineOffset = srcOffset + sourceLineSize * row;
            int destinationPixel = row * dstStride + dstOffset;

            for (int pixel = 0; pixel < pixelCount; pixel++)
            {
            	int sourcePixel = srcLineOffset + pixel * 3;

                byte red = src[sourcePixel++];
                byte green = src[sourcePixel++];
                byte blue = src[sourcePixel++];

                // y = first + 1.402·(third − 128), cb = first − 0.344·(second − 128) −
                // 0.714·(third − 128), and cr = first + 1.772·(second − 128). Example: bytes 100,
                // 128, 128 give 100 for all three.
                y = (yccTable[0 * 256 + (int)(red & 0xff)] + yccTable[3 * 256 + (int)(blue & 0xff)]) >> 16;
                cb = (yccTable[1 * 256 + (int)(red & 0xff)] + yccTable[4 * 256 + (int)(green & 0xff)] + yccTable[5 * 256 + (int)(blue & 0xff)]) >> 16;
                cr = (yccTable[2 * 256 + (int)(red & 0xff)] + yccTable[6 * 256 + (int)(green & 0xff)]) >> 16;

                // The right shift floors negative sums. Clamping to 0..255 keeps the division
                // below within 0..31.
                if (y < 0)
                    y = 0;
                else if (y > maxValue)
                    y = maxValue;

                if (cb < 0)
                    cb = 0;
                else if (cb > maxValue)
                    cb = maxValue;

                if (cr < 0)
                    cr = 0;
                else if (cr > maxValue)
                    cr = maxValue;

                // Pack 5 bits per channel
                int mask = 0x1f & TypeHelper.toInt(Double.valueOf(cr / 8.225806451612904 + 0.5), 14)
                    | (0x1f & TypeHelper.toInt(Double.valueOf(cb / 8.225806451612904 + 0.5), 14)) << 5
                    | (0x1f & TypeHelper.toInt(Double.valueOf(y / 8.225806451612904 + 0.5), 14)) << 10;

                // Make Result
                dst[destinationPixel++] = (byte)(mask & 255);
                // Dividing by 8.2258 (255 / 31) maps 0..255 onto 0..31. The value is written low
                // byte first: cr fills bits 0-4, cb bits 5-9 and y bits 10-14, and bit 15 is
                // always 0. All three at 255 give 0x7FFF, written as 0xFF then 0x7F.
                dst[destinationPixel++] = (byte)((mask & 0xff00) >> 8);
            }
        }
    }
}
