/*
 * Keeps one Histogram per pixel index in a fixed-size array, creating each histogram the first
 * time a value is added for that pixel. addPixelValue must therefore be called for a pixel before
 * getPixelStatistics or getPixelRanges reads it. getPixelRanges asks each pixel's histogram for a
 * lower and an upper bound and returns them as two parallel arrays.
 */
package com.belvovio.editor.internal.c.a.s.internal.histogram;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.IndexOutOfRangeException;

class PixelBlockStatistics {
    /**
     * The array length is fixed by the pixelCount passed to the constructor, and its slots stay
     * null until their first value arrives.
     */
    private final Histogram pixels[];
    private int blockSize;

    /**
     * The block size is only stored, and since its setter is private it cannot change after
     * construction.
     */
    public PixelBlockStatistics(int pixelCount, int blockSize) {
        pixels = new Histogram[pixelCount];
        setBlockSize(blockSize);
    }

    public final int getBlockSize() {
        return blockSize;
    }

    private void setBlockSize(int blockSize) {
        this.blockSize = blockSize;
    }

    public final void addPixelValue(double value, int pixel) {
        // The array length, not blockSize, is what limits the pixel index.
        if (pixel >= pixels.length) {
            throw new IndexOutOfRangeException("Pixel number exceeds block size");
        }
        // The histogram is created on first use, with the pixel index passed to its constructor.
        if (pixels[pixel] == null) {
            pixels[pixel] = new Histogram(pixel);
        }
        pixels[pixel].addValue(value);
    }

    /**
     * Throws if the index is past the end of the array or if no value has been added for that
     * pixel yet.
     */
    public final Histogram getPixelStatistics(int pixel) {
        if (pixel >= pixels.length) {
            throw new IndexOutOfRangeException("Pixel number exceeds block size");
        }
        if (pixels[pixel] == null) {
            throw new IndexOutOfRangeException("The statistics for pixel is not ready");
        }
        return pixels[pixel];
    }

    public final int[][] getPixelRanges(int minValue, int maxValue, int windowSize) {
        // Row 0 holds each pixel's lower bound and row 1 its upper bound, both indexed by pixel.
        int[][] ranges = new int[2][];
        ranges[0] = new int[pixels.length];
        ranges[1] = new int[pixels.length];

        for (int pixelIndex = 0; pixelIndex < pixels.length; ++pixelIndex) {
            // The lower bound comes from identity(minValue), and the upper bound from
            // clampCount(maxValue, windowSize).
            int lowerBound = pixels[pixelIndex].identity(minValue);
            int upperBound = pixels[pixelIndex].clampCount(maxValue, windowSize);

            // The upper bound is raised to the lower bound when it falls below it, so each range
            // has upper ≥ lower. For example, bounds of 7 and 4 give the range 7 to 7.
            if (upperBound < lowerBound) {
                upperBound = lowerBound;
            }

            ranges[0][pixelIndex] = lowerBound;
            ranges[1][pixelIndex] = upperBound;
        }

        return ranges;
    }
}
