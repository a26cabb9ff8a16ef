/*
 * Interleaves separate channel planes into pixel-ordered bytes for a rectangle. The line-based
 * entry point does nothing, so only the planar path produces output. For each row (top to bottom)
 * and column (left to right), one byte per channel is taken from the same position in every plane.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class PlanarCopyConverter extends ColorConverterBase {
    @Override
    protected void convertLine(byte[] source, int sourceOffset, int bitOffset, int width, int height, byte[] destination, int destinationOffset, int destinationStride) {
    }

    @Override
    protected void convertPlanarRows(Rectangle2 rectangle, byte[][] planes, int sourceOffset, int bitOffset, int width, int height, byte[] destination, int destinationOffset, int destinationStride, int planeStride) {
        // Output is packed from destination index 0 with no gap between rows; destinationOffset
        // and destinationStride are not used.
        int destIndex = 0;
        int channelCount = this.sourceColorModel.getChannelCount();
        for (int y = rectangle.getTop(); y < rectangle.getBottom(); y++) {
            // Plane bytes are found at y * planeStride + x, so planeStride must be the row length
            // of every plane.
            int rowStart = y * planeStride;
            for (int x = rectangle.getLeft(); x < rectangle.getRight(); x++) {
                // interleave the planes into one pixel
                for (int channel = 0; channel < channelCount; channel++) {
                    destination[destIndex++] = planes[channel][rowStart + x];
                }
            }
        }
    }
}
