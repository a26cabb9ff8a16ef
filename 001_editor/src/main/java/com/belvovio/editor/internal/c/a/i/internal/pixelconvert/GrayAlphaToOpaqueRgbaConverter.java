/*
 * Expands 2-byte gray-alpha pixels into 4-byte RGBA by copying the gray byte into red, green and
 * blue and writing 0xFF as alpha, so the source alpha is discarded.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

/**
 * Converts gray alpha data to RGBA with an opaque alpha value.
 */
class GrayAlphaToOpaqueRgbaConverter extends PixelRowConverter
{
    private static final int BYTES_PER_PIXEL = 2;

    @Override
    protected void convertLine(byte[] data, int dataOffset, int alignedPixelBitOffset, int alignedWidth, int alignedHeight, byte[] outputData, int outputDataOffset, int lineSizeBytes)
    {

        for (int tempAlignedHeight = 0; tempAlignedHeight < alignedHeight; tempAlignedHeight++)
        {
            int currentSourceByte = dataOffset + sourceLineSize * tempAlignedHeight;
            int outputDataIndex = tempAlignedHeight * lineSizeBytes + outputDataOffset;
            // Each row starts sourceLineSize bytes past the previous one in the source and
            // lineSizeBytes past it in the output, with lineSizeBytes as computed by
            // PixelRowConverter.convert.
            int inDataIndex = currentSourceByte;

            for (int x = 0; x < alignedWidth; x++)
            {
                byte gray = data[inDataIndex];
                outputData[outputDataIndex++] = gray;
                outputData[outputDataIndex++] = gray;
                outputData[outputDataIndex++] = gray;
                outputData[outputDataIndex++] = (byte) 0xFF;
                inDataIndex += BYTES_PER_PIXEL;
            }
        }


    }
}
