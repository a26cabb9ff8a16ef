/*
 * Converts 2-byte gray-alpha pixels to 4-byte RGBA, with gray in the three colour bytes and alpha
 * forced to 0xFF, matching GrayAlphaToOpaqueRgbaConverter.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

class GrayAlphaToRgbaConverter extends PixelRowConverter
{
    // Converts gray alpha pixels to RGBA with an opaque alpha value
    @Override
    protected void convertLine(byte[] data, int dataOffset, int alignedPixelBitOffset, int alignedWidth, int alignedHeight, byte[] outputData, int outputDataOffset, int lineSizeBytes)
    {
        for (int tempAlignedHeight = 0; tempAlignedHeight < alignedHeight; tempAlignedHeight++)
        {
            final int currentSourceByte = dataOffset + sourceLineSize * tempAlignedHeight;
            int outputDataIndex = tempAlignedHeight * lineSizeBytes + outputDataOffset;
            int inDataIndex = currentSourceByte;

            for (int x = 0; x < alignedWidth; x++)
            {
                byte gray = data[inDataIndex];
                outputData[outputDataIndex++] = gray;
                outputData[outputDataIndex++] = gray;
                outputData[outputDataIndex++] = gray;
                outputData[outputDataIndex++] = (byte) 0xFF;
                // Advancing by 2 skips the source alpha byte. For example, pixel 3 of a row reads
                // its gray at offset 6 and writes from output offset 12.
                inDataIndex += 2;
            }
        }
    }
}
