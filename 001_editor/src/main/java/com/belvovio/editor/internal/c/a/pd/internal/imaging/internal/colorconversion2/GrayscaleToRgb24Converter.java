/*
 * Expands 8-bit grayscale into three-byte pixels by copying each gray value into all three
 * channels, so a gray of 0x40 becomes 0x40 0x40 0x40. convertLine handles interleaved rows.
 * convertPlanarRegion reads a rectangle from the first plane only.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * Class to convert 8 bit grayscale pixels to 24 bit RGB.
 */
public class GrayscaleToRgb24Converter extends ColorConverterBase {
    /// <summary>
    /// Converts grayscale colors to RGB24 format.
    /// </summary>
    @Override
    protected void convertLine(byte[] src, int srcOffset, int srcLength, int width, int height, byte[] rgb, int rgbOffset, int padding) {
        int t;

        for (int i = 0; i < height; i++) {
            int k = srcOffset + i * sourceLineSize;
            // Source rows are sourceLineSize bytes apart, and padding serves as the destination
            // row stride. It must be at least width * 3, or rows overlap.
            t = rgbOffset + i * padding;
            for (int j = 0; j < width; j++) {
                byte idx = src[k];
                rgb[t++] = idx;
                rgb[t++] = idx;
                rgb[t++] = idx;
                k++;
            }
        }
    }

    @Override
    protected void convertPlanarRegion(Rectangle2 srcRegion, byte[][] srcBytes, int srcOffset, int srcLength, int width, int height, byte[] dstBytes, int dstOffset, int dstStride, int srcStride) {
        int t = dstOffset;
        // k points at the region's top row, and each column is added as an absolute index, so
        // columns left through right - 1 are read. The column count comes from the region, not
        // from width.
        int k = srcOffset + srcRegion.getTop() * srcStride;
        int left = srcRegion.getLeft();
        int dstLeft = srcRegion.getRight();

        byte[] yCbCrBytes = srcBytes[0];

        for (int i = 0; i < height; i++) {
            int tt = t;

            for (int j = left; j < dstLeft; j++) {
                byte idx = yCbCrBytes[k + j];
                dstBytes[tt++] = idx;
                dstBytes[tt++] = idx;
                dstBytes[tt++] = idx;
            }

            // Both cursors move one row per iteration: srcStride in the source plane and dstStride
            // in the output.
            k += srcStride;
            t += dstStride;
        }
    }
}
