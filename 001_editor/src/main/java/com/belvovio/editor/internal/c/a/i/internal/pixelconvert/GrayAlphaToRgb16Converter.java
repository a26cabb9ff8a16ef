/*
 * Packs the gray byte of each 2-byte gray-alpha pixel into a 16-bit value via ColorPacker.toRgb16,
 * using the same value for red, green and blue. It writes that value as two output bytes and
 * ignores alpha.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

class GrayAlphaToRgb16Converter extends PixelRowConverter
{
    private static final int BYTES_PER_PIXEL = 2;

    // Converts gray alpha pixels to packed 16-bit color values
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
                int val = ColorPacker.toRgb16(gray, gray, gray);
                // Writes the low byte first, then bits 8 to 15, so each pixel takes two output
                // bytes in little-endian order.
                outputData[outputDataIndex++] = (byte) (val & 0xFF);
                outputData[outputDataIndex++] = (byte) ((val & 0xFF00) >> 8);
                inDataIndex += BYTES_PER_PIXEL;
            }
        }
    }
}
