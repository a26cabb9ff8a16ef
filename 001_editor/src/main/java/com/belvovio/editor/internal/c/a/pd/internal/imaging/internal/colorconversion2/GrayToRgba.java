/*
 * Expands an 8-bit single-channel image to four bytes per pixel by copying each source byte into
 * all four destination bytes, so the fourth byte carries the gray value rather than a fixed alpha.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

/**
 * Gray to 32-bit RGB conversion.
 */
class GrayToRgba extends ColorConverterBase
{
    @Override
    protected void convertLine(byte[] sourceBuffer,
            int sourceOffset,
            int sourceStride,
            final int pixelCount,
            int lineCount,
            byte[] destinationBuffer,
            final int destinationOffset,
            final int destinationStride)
    {
        // Virtually cache
        int sourceStep = sourceLineSize;

        for (int line = 0; line < lineCount; line++)
        {
            int sourceIndex = sourceOffset + line * sourceStep;
            int destinationIndex = destinationOffset + line * destinationStride;

            for (int pixel = 0; pixel < pixelCount; pixel++)
            {
                // Each source pixel is one byte, so the pixel number offsets the row start
                // directly; row starts step by sourceLineSize.
                byte component = sourceBuffer[sourceIndex + pixel];
                destinationBuffer[destinationIndex++] = component;
                destinationBuffer[destinationIndex++] = component;
                destinationBuffer[destinationIndex++] = component;
                destinationBuffer[destinationIndex++] = component;
            }
        }
    }
}
