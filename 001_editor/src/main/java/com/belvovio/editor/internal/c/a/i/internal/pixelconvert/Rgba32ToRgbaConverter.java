/*
 * Turns each 4-byte integer sample into a gray RGBA pixel. The value, narrowed by
 * TypeHelper.castToByte, fills red, green and blue, and alpha is always 0xFF.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class Rgba32ToRgbaConverter extends PixelRowConverter
{
    // Converts 4-byte gray values to RGBA with an opaque alpha value
    @Override
    protected void convertLine(byte[] data, int dataOffset, int alignedPixelBitOffset, int alignedWidth, int alignedHeight, byte[] outputData, int outputDataOffset, int lineSizeBytes)
    {

        for (int tempAlignedHeight = 0; tempAlignedHeight < alignedHeight; tempAlignedHeight++)
        {
            // Each row is located on its own: source row y sits at dataOffset + y*sourceLineSize
            // and output row y at outputDataOffset + y*lineSizeBytes. Padding in either stride is
            // never written.
            int currentSourceByte = dataOffset + sourceLineSize * tempAlignedHeight;
            int outputDataIndex = tempAlignedHeight * lineSizeBytes + outputDataOffset;
            int inDataIndex = currentSourceByte;

            for (int x = 0; x < alignedWidth; x++)
            {
                int value = ByteConverter2.toInt32(data, inDataIndex);
                outputData[outputDataIndex++] = TypeHelper.castToByte(value);
                outputData[outputDataIndex++] = TypeHelper.castToByte(value);
                outputData[outputDataIndex++] = TypeHelper.castToByte(value);
                outputData[outputDataIndex++] = (byte) 0xFF;
                inDataIndex += 4;
            }
        }
    }
}
