/*
 * Blurs a copy of an image with a symmetric integer kernel and returns a new bitmap of the same
 * size. The constructor builds the weights and lookup tables once. blur then splits the pixel
 * bytes into four channel arrays and runs a horizontal pass into intermediate arrays. A vertical
 * pass follows, reading either those intermediate arrays or the raw input. The mode decides which
 * passes run.
 */
package com.belvovio.editor.internal.imaging.filters;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ImageBase;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;

public class GaussianBlur {
    /**
     * Total of all weights. Every pass divides by it, so the weights act as fractions of one.
     */
    private int kernelSum ;
    /**
     * For each kernel position, holds that weight times every byte value 0..255, so each sample
     * costs a table lookup instead of a multiply.
     */
    private int[][] kernelTable;
    private float radius;
    // 1: horizontal pass only, 2: vertical pass only, otherwise both passes
    private int mode;
    private int[] weights;

    public GaussianBlur(float radius, int mode) {
        this.radius = radius;
        this.mode = mode;
        buildKernel();
    }

    public GaussianBlur(int radius) {
        this(radius, 0);
    }

    /**
     * Radius 1 gives weights 1, 4, 1 with kernelSum 6.
     */
    public GaussianBlur() {
        this(1, 0);
    }

    /**
     * Position i gets (i+1) squared up to the centre, mirrored on the far side. For radius 2, i=1
     * sets positions 1 and 3 to 4, and i=2 sets positions 0 and 4 to 1. The centre then gets 9,
     * and kernelSum ends at 19. kernelSum is added to, never reset, so this must run once per
     * instance.
     */
    private void buildKernel() {
        int length = TypeHelper.to_Int(Float.valueOf(radius * 2 + 1), 13);
        weights = new int[length];
        kernelTable = new int[length][256];
        for (int i = 1; i <= radius; i++) {
            int lowerIndex = TypeHelper.to_Int(Float.valueOf(radius - i), 13);
            int upperIndex = TypeHelper.to_Int(Float.valueOf(radius + i), 13);
            weights[lowerIndex] = (lowerIndex + 1) * (lowerIndex + 1);
            weights[upperIndex] = weights[lowerIndex];
            kernelSum += weights[upperIndex] + weights[lowerIndex];
            for (int j = 0; j < 256; j++) {
                kernelTable[lowerIndex][j] = weights[upperIndex] * j;
                kernelTable[upperIndex][j] = kernelTable[lowerIndex][j];
            }
        }
        weights[TypeHelper.to_Int(Float.valueOf(radius), 13)] = TypeHelper.to_Int(Float.valueOf((radius + 1) * (radius + 1)), 13);
        kernelSum += weights[TypeHelper.to_Int(Float.valueOf(radius), 13)];
        for (int k = 0; k < 256; k++) {
            kernelTable[TypeHelper.to_Int(Float.valueOf(radius), 13)][k] = weights[TypeHelper.to_Int(Float.valueOf(radius), 13)] * k;
        }
    }

    /**
     * Both locked buffers are released in the finally blocks, even when a pass throws.
     */
    public final RasterBitmap blur(ImageBase bitmapData) {
        PixelBuffer source = new PixelBuffer(new RasterBitmap(bitmapData));
        try {
            PixelBuffer destination = new PixelBuffer(new RasterBitmap(bitmapData.getWidth32(), bitmapData.getHeight20()));
            try {
                // The loops treat the buffer as rows of getHeight() pixels, four bytes each, with
                // no padding between rows.
                int rank = source.getHeight() * source.getWidth();
                int[] inputR = new int[rank];
                int[] inputG = new int[rank];
                int[] inputB = new int[rank];
                int[] inputA = new int[rank];
                int[] midR = new int[rank];
                int[] midG = new int[rank];
                int[] midB = new int[rank];
                int[] midA = new int[rank];
                int index = 0;
                // Masking with 255 turns signed bytes into 0..255 so they can index kernelTable.
                for (int i = 0; i < rank; i++) {
                    inputR[i] = source.getBuffer()[index] & 255;
                    inputG[i] = source.getBuffer()[++index] & 255;
                    inputB[i] = source.getBuffer()[++index] & 255;
                    inputA[i] = source.getBuffer()[++index] & 255;
                    index++;
                }
                int rowStart = 0;
                int writeIndex = 0;
                if (mode != 2) {
                    for (int k = 0; k < rank; k++) {
                        int sumR = 0;
                        int sumG = 0;
                        int sumB = 0;
                        int sumA = 0;
                        int x = k - TypeHelper.to_Int(Float.valueOf(radius), 13);
                        for (int l = 0; l < weights.length; l++) {
                            int sampleIndex;
                            // Samples past either end of the row are clamped to its first or last
                            // pixel. With radius 1 at a row's first pixel, the result is (1*v0 +
                            // 4*v0 + 1*v1) / 6.
                            if (x < rowStart)
                                sampleIndex = rowStart;
                            else if (x > (rowStart + source.getHeight()) - 1)
                                sampleIndex = (rowStart + source.getHeight()) - 1;
                            else
                                sampleIndex = x;

                            sumR += kernelTable[l][inputR[sampleIndex]];
                            sumG += kernelTable[l][inputG[sampleIndex]];
                            sumB += kernelTable[l][inputB[sampleIndex]];
                            sumA += kernelTable[l][inputA[sampleIndex]];
                            x++;
                        }
                        // A sum never exceeds 255 * kernelSum, so each quotient stays in 0..255.
                        midR[k] = sumR / kernelSum;
                        midG[k] = sumG / kernelSum;
                        midB[k] = sumB / kernelSum;
                        midA[k] = sumA / kernelSum;
                        if (mode == 1) {
                            destination.getBuffer()[writeIndex] = (byte) (sumR / kernelSum);
                            destination.getBuffer()[++writeIndex] = (byte) (sumG / kernelSum);
                            destination.getBuffer()[++writeIndex] = (byte) (sumB / kernelSum);
                            destination.getBuffer()[++writeIndex] = (byte) (sumA / kernelSum);
                            writeIndex++;
                        }
                        // rowStart moves forward one row after each pixel whose index is a
                        // positive multiple of the row length.
                        if ((k > 0) && ((k % source.getHeight()) == 0))
                            rowStart += source.getHeight();
                    }
                }
                // Horizontal-only mode copies its result into the destination bitmap and skips the
                // vertical pass.
                if (mode == 1)
                    return destination.unlock();

                int destIndex = 0;
                // m runs over rows and p over the pixels in a row, so destIndex follows the
                // buffer's row-major order. offset steps down one row per kernel sample.
                for (int m = 0; m < source.getWidth(); m++) {
                    int startRow = m - TypeHelper.to_Int(Float.valueOf(radius), 13);
                    int startOffset = startRow * source.getHeight();
                    for (int p = 0; p < source.getHeight(); p++) {
                        int sumR = 0;
                        int sumG = 0;
                        int sumB = 0;
                        int sumA = 0;
                        int offset = startOffset + p;
                        int y = startRow;
                        for (int n = 0; n < weights.length; n++) {
                            // Vertical-only mode samples the unblurred input.
                            if (mode == 2) {
                                int sampleIndex;
                                // Rows above the image clamp to the first row in column p, and
                                // rows below it clamp to the last row.
                                if (y < 0)
                                    sampleIndex = p;
                                else if (y > (source.getWidth() - 1))
                                    sampleIndex = rank - (source.getHeight() - p);
                                else
                                    sampleIndex = offset;

                                sumR += kernelTable[n][inputR[sampleIndex]];
                                sumG += kernelTable[n][inputG[sampleIndex]];
                                sumB += kernelTable[n][inputB[sampleIndex]];
                                sumA += kernelTable[n][inputA[sampleIndex]];
                            } else {
                                // Samples come from the horizontal result here, so the output is
                                // blurred in both directions.
                                int sampleIndex;
                                if (y < 0)
                                    sampleIndex = p;
                                else if (y > (source.getWidth() - 1))
                                    sampleIndex = rank - (source.getHeight() - p);
                                else
                                    sampleIndex = offset;

                                sumR += kernelTable[n][midR[sampleIndex]];
                                sumG += kernelTable[n][midG[sampleIndex]];
                                sumB += kernelTable[n][midB[sampleIndex]];
                                sumA += kernelTable[n][midA[sampleIndex]];
                            }
                            offset += source.getHeight();
                            y++;
                        }
                        destination.getBuffer()[destIndex] = (byte) (sumR / kernelSum);
                        destination.getBuffer()[++destIndex] = (byte) (sumG / kernelSum);
                        destination.getBuffer()[++destIndex] = (byte) (sumB / kernelSum);
                        // The fourth byte is written as 255, not as a blurred value.
                        destination.getBuffer()[++destIndex] = (byte) 255;
                        destIndex++;
                    }
                }
                return destination.unlock();
            } finally {
                // By now unlock has already copied the buffer into the returned bitmap.
                if (destination != null)
                    destination.dispose();
            }
        } finally {
            if (source != null)
                source.dispose();
        }
    }
}
