/*
 * Converts rows of 4-byte source pixels into 3-byte YCbCr pixels using the fixed-point table built
 * by YCbCrLookupConverter.onInitialized, so that method must run before any conversion. Each
 * output byte is the sum of three table entries, one per input byte, shifted right by
 * fixedPointShift. The fourth source byte is skipped.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

class RgbToYCbCrConverter extends YCbCrLookupConverter
{
    @Override
    protected void convertLine(byte[] source, int sourceOffset, int sourcePosition, int width, int height,
                               byte[] destination, int destinationOffset, int destinationStride)
    {
        for (int y = 0; y < height; y++)
        {
            int pos = sourceOffset + y * sourceLineSize;
            int dst = y * destinationStride + destinationOffset;

            int sPtrX = pos;
            for (int x = 0; x < width; x++)
            {
                int r = source[sPtrX++] & 0xff;
                int g = source[sPtrX++] & 0xff;
                int b = source[sPtrX++] & 0xff;
                sPtrX++;

                // Rounding and the chroma offset come from the table entries, so no constant is
                // added here. For white, the three Y entries sum to 65536 × 255 + 32768, which
                // shifts to 255.
                destination[dst++] = (byte)((yCbCrTable[redOffset + r] + yCbCrTable[greenOffset + g] + yCbCrTable[blueOffset + b]) >> fixedPointShift);
                // The Cb blue term reads the slot at crOffset, which equals crRedOffset; both hold
                // 0.5·i plus rounding and bias. For equal inputs the Cb coefficients cancel,
                // leaving (128·65536 + 32767) >> 16 = 128.
                destination[dst++] = (byte)((yCbCrTable[cbRedOffset + r] + yCbCrTable[cbGreenOffset + g] + yCbCrTable[crOffset + b]) >> fixedPointShift);
                destination[dst++] = (byte)((yCbCrTable[crRedOffset + r] + yCbCrTable[crGreenOffset + g] + yCbCrTable[crBlueOffset + b]) >> fixedPointShift);
            }
        }
    }
}
