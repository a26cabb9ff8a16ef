/*
 * Widens three-byte pixels to four bytes by copying the three bytes in the same order and
 * appending a fixed fourth byte of 255.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

/**
 * 24-bit RGB to 32-bit RGB color conversion.
 */
class RgbToRgba extends ColorConverterBase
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
            int sourceIndex = sourceOffset + line * this.sourceLineSize;
            // Destination rows step by destinationStride, which must cover four bytes per pixel;
            // source rows step by sourceLineSize and hold three bytes per pixel.
            int destinationIndex = line * destinationStride + destinationOffset;

            for (int column = 0; column < pixelCount; column++)
            {
                byte c1 = sourceData[sourceIndex++];
                byte c2 = sourceData[sourceIndex++];
                byte c3 = sourceData[sourceIndex++];

                // Write
                destinationData[destinationIndex++] = c1;
                destinationData[destinationIndex++] = c2;
                destinationData[destinationIndex++] = c3;
                // The fourth byte is fixed at 255, fully opaque.
                destinationData[destinationIndex++] = (byte)255;
            }
        }
    }
}
