/*
 * Swaps the first and third byte of each three-byte pixel. convertLine handles interleaved rows.
 * convertPlanarRows overrides the base path, which interleaves the planes and then calls
 * convertLine. Instead it reads the three planes directly and writes plane 2, plane 1, then plane
 * 0 for each pixel.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 <summary>
 Represents converter which swaps the first and the third byte of each 24-bit pixel.
 </summary>
 */
public class RgbToBgrConverter extends ColorConverterBase
{
    @Override
    protected void convertLine(byte[] data, int sourceOffset, int offsetBits,
                               int width, int height, byte[] outputData, int destinationOffset, int destinationLineLength) {
        int lineLength = this.sourceLineSize;
        for (int y = 0; y < height; y++) {
            int startByte = sourceOffset + lineLength * y;
            int destinationByte = destinationOffset + y * destinationLineLength;

            int lineIndex = startByte;

            for (int x = 0; x < width; x++) {
                byte r = data[lineIndex++];
                byte g = data[lineIndex++];
                byte b = data[lineIndex++];

                outputData[destinationByte++] = b;
                outputData[destinationByte++] = g;
                outputData[destinationByte++] = r;
            }
        }
    }

    @Override
    protected void convertPlanarRows(Rectangle2 bounds, byte[][] data, int sourceOffset, int offsetBits,
                                     int width, int height, byte[] outputData, int destinationOffset,
                                     int destinationLineLength, int rowStride) {

        // The offset computed by convertPlanar serves here as the starting index into every plane.
        // bounds.getTop() is not added to it.
        int planeIndex = sourceOffset;
        int destinationLine = destinationOffset;

        for (int y = 0; y < height; y++) {
            int line2 = destinationLine;
            // Columns are walked by absolute x from the clipped bounds, so the plane index is
            // planeIndex + i. Output still starts at the row's beginning in the destination.
            for (int i = bounds.getLeft(); i < bounds.getRight(); i++) {
                byte[] chan;
                byte[] chan2;
                byte[] chan3;
                chan = data[2];
                chan2 = data[1];
                chan3 = data[0];
                int planeIndex2 = planeIndex + i;

                outputData[line2++] = chan[planeIndex2];
                outputData[line2++] = chan2[planeIndex2];
                outputData[line2++] = chan3[planeIndex2];
            }
            // Source planes advance by rowStride and output rows by destinationLineLength, so the
            // two strides may differ.
            planeIndex += rowStride;
            destinationLine += destinationLineLength;
        }
    }
}
