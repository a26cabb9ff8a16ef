/*
 * Computes one output pixel of a two-dimensional convolution over int arrays that store one
 * channel per element. Each pixel takes four elements in blue, green, red, alpha order, with rows
 * stride elements apart. convolve is called once per pixel and weights the source neighbourhood by
 * a row-major kernel anchored at (targetX, targetY). It handles taps outside the image according
 * to the edge mode, then divides by matrixSum, clamps each channel to 0..255 and stores it at the
 * same position in dest. With preserveAlpha the alpha channel is copied rather than convolved.
 */
package com.belvovio.editor.internal.color;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;

/**
 * The class supports operations that convolve an image with an arbitrary kernel.
 */
public final class ConvolveFilter {
    /**
     * Element offsets of each channel within a pixel's four entries.
     */
    private final static int RED_OFFSET = 2;
    private final static int GREEN_OFFSET = 1;
    private final static int BLUE_OFFSET = 0;
    private final static int ALPHA_OFFSET = 3;

    /**
     * Clamps v into 0..max-1, so clamp(-3, 10) is 0 and clamp(12, 10) is 9. It bounds edge
     * coordinates and, with max 256, channel values.
     */
    static int clamp(int v, int max) {
        return MathUtils.min(MathUtils.max(v, 0), max - 1);
    }

    /**
     * Convolves the specified pixel.
     */
    public static void convolve(final int[] src,
                                final int[] dest,
                                final int width,
                                final int height,
                                final int stride,
                                final int x,
                                final int y,
                                final int edgeMode,
                                final float[] kernel,
                                final float matrixSum,
                                final float matrixOffset,
                                final boolean preserveAlpha,
                                final int kernelWidth,
                                final int kernelHeight,
                                final int targetX,
                                final int targetY) {
        float sumA = 0;
        float sumR = 0;
        float sumG = 0;
        float sumB = 0;
        int currentKernelIndex;
        int currentPixelIndex;
        boolean kernelOutOfBounds;
        boolean yOutOfBounds;
        boolean xOutOfBounds;
        // Position k in this array decides which sum a tap feeds: 0 red, 1 green, 2 blue, 3 alpha.
        final int[] offsets = new int[]{RED_OFFSET, GREEN_OFFSET, BLUE_OFFSET, ALPHA_OFFSET};
        // With preserveAlpha only the first three entries, the colour channels, are summed.
        final int offsetsLength = preserveAlpha ? 3 : 4;
        for (int i = 0; i < kernelHeight; i++) {
            // Tap (i, j) reads source pixel (x + j - targetX, y + i - targetY), so kernel cell
            // (targetY, targetX) lies over the output pixel.
            yOutOfBounds = (y + i - targetY < 0 || y + i - targetY >= height);
            for (int j = 0; j < kernelWidth; j++) {
                xOutOfBounds = (x + j - targetX < 0 || x + j - targetX >= width);
                for (int k = 0; k < offsetsLength; k++) {
                    kernelOutOfBounds = yOutOfBounds || xOutOfBounds;
                    if (kernelOutOfBounds) {
                        // DUPLICATE clamps the tap coordinates into the image and repeats the
                        // nearest edge pixel, so a tap two columns left of column 0 reads column
                        // 0. Any edge mode other than DUPLICATE or WRAP, such as NONE, adds
                        // nothing for out-of-range taps.
                        if (edgeMode == EdgeMode.DUPLICATE) {
                            currentPixelIndex = clamp(y + i - targetY, height) * stride + (clamp(x + j - targetX, width) * 4) + offsets[k];
                            // The kernel is row-major with kernelWidth entries per row and must
                            // hold kernelWidth*kernelHeight values.
                            currentKernelIndex = i * kernelWidth + j;
                            switch (k) {
                                case 0:
                                    sumR += (float) (src[currentPixelIndex] * kernel[currentKernelIndex]);
                                    break;
                                case 1:
                                    sumG += (float) (src[currentPixelIndex] * kernel[currentKernelIndex]);
                                    break;
                                case 2:
                                    sumB += (float) (src[currentPixelIndex] * kernel[currentKernelIndex]);
                                    break;
                                case 3:
                                    sumA += (float) (src[currentPixelIndex] * kernel[currentKernelIndex]);
                                    break;
                            }
                        } else if (edgeMode == EdgeMode.WRAP) {
                            currentPixelIndex = height * stride + (width * 4) + offsets[k];
                            currentKernelIndex = i * kernelWidth + j;
                            switch (k) {
                                case 0:
                                    sumR += (float) (src[currentPixelIndex] * kernel[currentKernelIndex]);
                                    break;
                                case 1:
                                    sumG += (float) (src[currentPixelIndex] * kernel[currentKernelIndex]);
                                    break;
                                case 2:
                                    sumB += (float) (src[currentPixelIndex] * kernel[currentKernelIndex]);
                                    break;
                                case 3:
                                    sumA += (float) (src[currentPixelIndex] * kernel[currentKernelIndex]);
                                    break;
                            }
                        }
                    } else {
                        // In-range tap: row times stride, plus four elements per column, plus the
                        // channel offset.
                        currentPixelIndex = (y + i - targetY) * stride + (4 * (x + j - targetX)) + offsets[k];
                        currentKernelIndex = i * kernelWidth + j;
                        switch (k) {
                            case 0:
                                sumR += (float) (src[currentPixelIndex] * kernel[currentKernelIndex]);
                                break;
                            case 1:
                                sumG += (float) (src[currentPixelIndex] * kernel[currentKernelIndex]);
                                break;
                            case 2:
                                sumB += (float) (src[currentPixelIndex] * kernel[currentKernelIndex]);
                                break;
                            case 3:
                                sumA += (float) (src[currentPixelIndex] * kernel[currentKernelIndex]);
                                break;
                        }
                    }
                }
            }
        }
        // The destination index is the pixel's own position, so dest must share the source's
        // stride and size.
        for (int i = 0; i < offsetsLength; i++) {
            currentPixelIndex = y * stride + (4 * x) + offsets[i];
            switch (i) {
                case 0:
                    // clamp(..., 256) bounds the stored value to 0..255. A zero matrixSum gives an
                    // infinite or NaN quotient, which the int cast turns into an extreme value or
                    // 0 before clamping.
                    dest[currentPixelIndex] = clamp((int) (sumR / matrixSum + 255.0f), 256);
                    break;
                case 1:
                    dest[currentPixelIndex] = clamp((int) (sumG / matrixSum + 255.0f), 256);
                    break;
                case 2:
                    dest[currentPixelIndex] = clamp((int) (sumB / matrixSum + 255.0f), 256);
                    break;
                case 3:
                    dest[currentPixelIndex] = clamp((int) (sumA / matrixSum + 255.0f), 256);
                    break;
            }
        }
        // Alpha was left out of the sums, so the source alpha is copied unchanged to the same
        // index.
        if (preserveAlpha) {
            currentPixelIndex = y * stride + (4 * x) + ALPHA_OFFSET;
            dest[currentPixelIndex] = src[currentPixelIndex];
        }
    }

    /**
     * Represents settings that determine the behavior of the filter at the
     * edges of the image that is being convolved.
     */
    private static final class EdgeMode extends com.belvovio.editor.internal.c.a.e.system.Enum {
        static {
            // Registers the names below with the shared Enum registry when the class initialises.
            com.belvovio.editor.internal.c.a.e.system.Enum.register(new EdgeModeConstants());
        }

        /**
         * Values compared against convolve's edgeMode argument; they match the long values
         * registered below.
         */
        public final static int DUPLICATE = 0;
        public final static int WRAP = 1;
        public final static int NONE = 2;

        private static final class EdgeModeConstants extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum {
            EdgeModeConstants() {
                super(EdgeMode.class, Integer.class);

                addConstant("EDGEMODE_DUPLICATE", 0L);
                addConstant("EDGEMODE_WRAP", 1L);
                addConstant("EDGEMODE_NONE", 2L);
            }
        }
    }
}
