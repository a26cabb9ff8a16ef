/*
 * Writes each 2-byte gray-alpha pixel as three equal gray bytes, so an output row needs 3 bytes
 * per pixel against 2 in the source.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

/**
 * Converts gray alpha data to RGB, dropping the alpha value.
 */
class GrayAlphaToRgbConverter extends PixelRowConverter
{
    @Override
    protected void convertLine(byte[] data, int dataOffset, int alignedPixelBitOffset, int alignedWidth, int alignedHeight, byte[] outputData, int outputDataOffset, int lineSizeBytes)
    {
        for (int tempAlignedHeight = 0; tempAlignedHeight < alignedHeight; tempAlignedHeight++)
        {
            // Row y starts at dataOffset + y*sourceLineSize. For example, with sourceLineSize 20,
            // row 2 begins 40 bytes in, however much of the row is converted.
            int currentSourceByte = dataOffset + sourceLineSize * tempAlignedHeight;
            int outputDataIndex = tempAlignedHeight * lineSizeBytes + outputDataOffset;
            int inDataIndex = currentSourceByte;

            for (int x = 0; x < alignedWidth; x++)
            {
                byte gray = data[inDataIndex];
                outputData[outputDataIndex++] = gray;
                outputData[outputDataIndex++] = gray;
                outputData[outputDataIndex++] = gray;

                // Skip over alpha value
                inDataIndex += 2;
            }
        }
    }
}
