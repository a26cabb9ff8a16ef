/*
 * Reduces three-byte pixels to one gray byte each by weighting the third byte 0.2126, the second
 * 0.7152 and the first 0.0722, in integer arithmetic scaled by 10000.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

class LuminanceToGray8 extends ColorConverterBase
{
    @Override
    protected void convertLine(byte[] sourceData,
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
                int b = sourceData[sourceIndex++] & 0xFF;
                int g = sourceData[sourceIndex++] & 0xFF;
                int r = sourceData[sourceIndex++] & 0xFF;

                // With all bytes at 255, y is 2550000 and the output is exactly 255, so rounding
                // never leaves the byte range. A lone second byte of 1 gives y 7152, whose
                // remainder is at least 5000, so the output is 1.
                int y =
                    2126 * r +
                    7152 * g +
                    722 * b;

                // ( (double) y / 10000.0 ) + 0.5
                destinationData[destinationIndex++] = (byte)(y / 10000 + (y % 10000 >= 5000 ? 1 : 0));
            }
        }
    }
}
