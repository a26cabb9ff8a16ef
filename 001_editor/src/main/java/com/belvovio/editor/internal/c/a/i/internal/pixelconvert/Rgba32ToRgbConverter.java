/*
 * Turns each 4-byte integer sample into three identical bytes, narrowed by TypeHelper.castToByte,
 * giving a 3-byte gray RGB pixel.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class Rgba32ToRgbConverter extends PixelRowConverter
{
    // Converts 4-byte gray values to RGB
    @Override
    protected void convertLine(byte[] data, int dataOffset, int alignedPixelBitOffset, int alignedWidth, int alignedHeight, byte[] outputData, int outputDataOffset, int lineSizeBytes)
    {
        for (int tempAlignedHeight = 0; tempAlignedHeight < alignedHeight; tempAlignedHeight++)
        {
            // Source rows are sourceLineSize bytes apart and output rows lineSizeBytes apart. With
            // 10 pixels, each output row fills 30 bytes of its lineSizeBytes span.
            int currentSourceByte = dataOffset + sourceLineSize * tempAlignedHeight;
            int outputDataIndex = tempAlignedHeight * lineSizeBytes + outputDataOffset;
            int inDataIndex = currentSourceByte;

            for (int x = 0; x < alignedWidth; x++)
            {
                int gray = ByteConverter2.toInt32(data, inDataIndex);
                outputData[outputDataIndex++] = TypeHelper.castToByte(gray);
                outputData[outputDataIndex++] = TypeHelper.castToByte(gray);
                outputData[outputDataIndex++] = TypeHelper.castToByte(gray);
                // Four source bytes are consumed per pixel, so pixel x starts at currentSourceByte
                // + 4x.
                inDataIndex += 4;
            }
        }

    }
}
