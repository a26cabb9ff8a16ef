package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 * Copies source bytes unchanged as one block of lineSizeBytes times alignedHeight. The source rows
 * must therefore already have the destination layout and stride.
 */
public class DirectPixelRowConverter extends PixelRowConverter {
    /**
     * Copies all rows of data without conversion.
     *
     * @param data                  The data.
     * @param dataOffset            The data offset.
     * @param alignedPixelBitOffset Offset in bits including the source rectangle x position
     * @param alignedWidth          The aligned width in pixels.
     * @param alignedHeight         The aligned height.
     * @param outputData            The output data.
     * @param outputDataOffset      The output data offset.
     * @param lineSizeBytes         The line size bytes.
     */
    @Override
    protected void convertLine(byte[] data, int dataOffset, int alignedPixelBitOffset, int alignedWidth, int alignedHeight, byte[] outputData, int outputDataOffset, int lineSizeBytes) {
        // Just copy values which is much faster than setting them
        System.arraycopy(data, dataOffset, outputData, outputDataOffset, lineSizeBytes * alignedHeight);
    }

    /**
     * Writes start at index 0 of outputData. Rows are read at y * sampleLineSize, so the bounds
     * are absolute positions in the planar arrays.
     */
    @Override
    protected void convertPlanarRows(Rectangle bounds, byte[][] data, int dataOffset, int alignedPixelBitOffset, int alignedWidth, int alignedHeight,
                                     byte[] outputData, int outputDataOffset, int lineSizeBytes, int sampleLineSize) {
        int outPos = 0;
        int channels = sourceFormat.getChannelsCount();
        // handle Y correction

        int height = bounds.getBottom();
        int right = bounds.getRight();
        int left = bounds.getLeft();

        // packed will use 0 offset
        // Convert planar to packed buffer
        for (int y = bounds.getTop(); y < height; y++) {
            int pos = y * sampleLineSize;
            for (int x = left; x < right; x++) {
                // The channel bytes of each pixel land next to each other: with 3 channels, pixel
                // x takes 3 consecutive output bytes.
                for (int channel = 0; channel < channels; ++channel) {
                    outputData[outPos++] = data[channel][pos + x];
                }
            }
        }
    }
}
