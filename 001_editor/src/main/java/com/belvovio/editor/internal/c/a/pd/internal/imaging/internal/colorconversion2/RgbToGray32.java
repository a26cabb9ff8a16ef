/*
 * Converts three-byte pixels to one 32-bit float gray value each. The first byte is weighted
 * 0.2126, the second 0.7152 and the third 0.0722. The weights sum to 1, so a white pixel gives
 * 255.0.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;

public class RgbToGray32 extends ColorConverterBase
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
                // Java evaluates the three reads left to right, so each weight is paired with its
                // byte position.
                float gray =
                        0.2126f * (sourceData[sourceIndex++] & 0xFF) +
                                0.7152f * (sourceData[sourceIndex++] & 0xFF) +
                                0.0722f * (sourceData[sourceIndex++] & 0xFF);

                // Write one float
                BitConverter2.writeFloat(gray, destinationData, destinationIndex);
                // Moves past the four bytes that writeFloat filled at destinationIndex.
                destinationIndex += 4;
            }
        }
    }
}
