/*
 * Computes one 32-bit float luminance per three-byte pixel and writes it through BitConverter2,
 * four destination bytes per pixel. The value is neither rounded nor rescaled, and since the
 * weights sum to 1 it ranges from 0 to 255.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;

public class RgbLumaTo32 extends ColorConverterBase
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
                // The local named blue holds the third source byte and takes weight 0.2126; the
                // local named red holds the first byte and takes 0.0722.
                byte red = sourceData[sourceIndex++];
                byte green = sourceData[sourceIndex++];
                byte blue = sourceData[sourceIndex++];

                // Calculate and write one float
                BitConverter2.writeFloat(
                    0.2126f * (blue & 0xFF) + 0.7152f * (green & 0xFF) + 0.0722f * (red & 0xFF),
                    destinationData,
                    destinationIndex);
                // writeFloat receives only a start index, so the index is advanced here past the
                // float's four bytes.
                destinationIndex += 4;
            }
        }
    }
}
