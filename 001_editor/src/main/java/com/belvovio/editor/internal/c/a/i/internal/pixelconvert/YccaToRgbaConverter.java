/*
 * Rebuilds color from four-byte pixels of luma, two chroma bytes and alpha. The color is inverted,
 * clamped and multiplied by alpha, then written as three bytes per pixel in blue, green, red
 * order. Source rows advance by sourceLineSize and destination rows by dstStride. The alpha byte
 * itself is not copied to the output.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class YccaToRgbaConverter extends PixelRowConverter {
    @Override
    protected void convertLine(byte[] src, int srcOffset, int srcLength, int width, int height, byte[] dst, int dstOffset, int dstStride) {
        int srcStride = this.sourceLineSize;
        byte[] srcBuffer = src;
        byte[] dstBuffer = dst;
        int srcRow = srcOffset;
        int dstRow = dstOffset;
        for (int row = 0; row < height; row++) {
            int srcIndex = srcRow;
            int dstIndex = dstRow;
            for (int x = 0; x < width; x++) {
                // Unlike the CMYK converters, the source bytes are used as stored, with no
                // inversion.
                byte luma = srcBuffer[srcIndex];
                srcIndex++;
                byte cb = srcBuffer[srcIndex];
                srcIndex++;
                byte cr = srcBuffer[srcIndex];
                srcIndex++;
                byte alpha = srcBuffer[srcIndex];
                srcIndex++;
                // Channels are inverted (255 - value) before clamping to [0, 255]
                double invertedRed = ((double) (255 & -1)) - ((((double) (luma & 255)) + (((double) (cr & 255)) * 1.402d)) - 179.456d);
                double invertedGreen = ((double) (255 & -1)) - (((((double) (luma & 255)) - (0.34414d * ((double) (cb & 255)))) - (0.71414d * ((double) (cr & 255)))) + 135.45984d);
                double invertedBlue = ((double) (255 & -1)) - ((((double) (luma & 255)) + (1.7718d * ((double) (cb & 255)))) - 226.816d);
                // Alpha 128 gives about 0.502, so a clamped channel of 200 becomes 200 × 128 / 255
                // + 0.5 ≈ 100.89 before TypeHelper.toByte.
                double alphaFactor = ((double) (alpha & 255)) / 255.0d;
                dstBuffer[dstIndex++] = TypeHelper.toByte((invertedBlue < ((double) (255 & 0)) ? (double) (255 & 0) : invertedBlue > ((double) (255 & -1)) ? (double) (255 & -1) : invertedBlue) * alphaFactor + 0.5d);
                dstBuffer[dstIndex++] = TypeHelper.toByte((invertedGreen < ((double) (255 & 0)) ? (double) (255 & 0) : invertedGreen > ((double) (255 & -1)) ? (double) (255 & -1) : invertedGreen) * alphaFactor + 0.5d);
                dstBuffer[dstIndex++] = TypeHelper.toByte((invertedRed < ((double) (255 & 0)) ? (double) (255 & 0) : invertedRed > ((double) (255 & -1)) ? (double) (255 & -1) : invertedRed) * alphaFactor + 0.5d);
            }
            srcRow += srcStride;
            dstRow += dstStride;
        }
    }
}
