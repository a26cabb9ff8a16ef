/*
 * Swaps the first and third bytes of each three-byte pixel, in two layouts. convertLine reads
 * interleaved pixels. convertPlanarRegion gathers each pixel from three separate byte planes
 * inside a rectangle, taking the planes in reverse order. Both methods write the same interleaved
 * three-byte output, row by row.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * Converts the channel order of a RGB or BGR image.
 */
public class RgbChannelSwapper extends ColorConverterBase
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
        // Row starts step by sourceLineSize from the base class.
        final int sourceStep = sourceLineSize;
        for (int line = 0; line < lineCount; line++)
        {
            int sourceIndex = sourceOffset + line * sourceStep;
            int destinationIndex = destinationOffset + line * destinationStride;
            for (int column = 0; column < pixelCount; column++)
            {
                byte c1 = sourceData[sourceIndex++];
                byte c2 = sourceData[sourceIndex++];
                byte c3 = sourceData[sourceIndex++];

                destinationData[destinationIndex++] = c3;
                destinationData[destinationIndex++] = c2;
                destinationData[destinationIndex++] = c1;
            }
        }
    }

    @Override
    protected void convertPlanarRegion(
            Rectangle2 region,
            byte[][] planes,
            int sourceOffset,
            int pixelSize,
            int sourceStride,
            int lineCount,
            byte[] destinationData,
            int destinationOffset,
            int destinationStep,
            final int lineStep)
    {
        // The region's top row selects the first source row. All three planes share one index, so
        // each plane holds one byte per pixel, with rows lineStep bytes apart.
        int sourceIndex = sourceOffset + region.getTop() * lineStep;
        int destinationLine = destinationOffset;
        final int fromX = region.getLeft();
        final int toX = region.getRight();

        for (int line = 0; line < lineCount; line++)
        {
            int destinationIndex = destinationLine;
            // Columns run from left up to, but not including, right: a region with left 2 and
            // right 5 gives three pixels, or nine destination bytes per row.
            for (int column = fromX; column < toX; column++)
            {
                int index = sourceIndex + column;

                // Plane 2 is written first and plane 0 last, which matches the reversed byte order
                // of convertLine.
                destinationData[destinationIndex++] = planes[2][index];
                destinationData[destinationIndex++] = planes[1][index];
                destinationData[destinationIndex++] = planes[0][index];
            }

            // The source advances by lineStep and the destination by destinationStep each row,
            // whatever the column range.
            sourceIndex += lineStep;
            destinationLine += destinationStep;
        }
    }
}
