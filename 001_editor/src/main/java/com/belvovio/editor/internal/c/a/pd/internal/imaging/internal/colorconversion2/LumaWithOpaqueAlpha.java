/*
 * Turns three-byte pixels into two-byte pixels, one byte of weighted luma and one byte of opaque
 * 255, using integer weights scaled by 10000.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

class LumaWithOpaqueAlpha extends ColorConverterBase
{
    @Override
    protected void convertLine(
            byte[] sourceData,
            int sourceOffset,
            int sourceStride,
            int pixelCount,
            int lineCount,
            byte[] destinationData,
            int destinationOffset,
            int destinationStride)
    {
        for (int line = 0; line < lineCount; line++)
        {
            int destinationIndex = line * destinationStride + destinationOffset;
            int sourceIndex = sourceOffset + line * this.sourceLineSize;
            for (int pixel = 0; pixel < pixelCount; pixel++)
            {
                int blue = sourceData[sourceIndex++] & 0xFF;
                int green = sourceData[sourceIndex++] & 0xFF;
                // The third byte gets weight 2126, the second 7152 and the first 722. The weights
                // sum to 10000, so y ranges from 0 to 2550000 and the result fits in a byte.
                int y = 2126 * (sourceData[sourceIndex++] & 0xFF) +
                        7152 * green +
                        722 * blue;

                // Divides by 10000 and rounds half up. Bytes 0,0,3 give y 6378, so the quotient 0
                // gets 1 added for a remainder of at least 5000, and 1 is written.
                destinationData[destinationIndex++] = (byte)(y / 10000 + (y % 10000 >= 5000 ? 1 : 0));
                destinationData[destinationIndex++] = (byte)255;
            }
        }
    }
}
