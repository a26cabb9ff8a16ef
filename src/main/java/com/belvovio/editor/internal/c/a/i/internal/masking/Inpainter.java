/*
 * Rebuilds the pixels around the edge of a region painted in one fill color by block averaging,
 * working on the ARGB pixels of one rectangle of the source image and saving the result into the
 * destination image over the same rectangle. A fill-colored pixel qualifies when one of its four
 * neighbours, tried top, left, right, bottom, differs from the fill color or, for a fully
 * transparent fill color, has nonzero alpha. Every pixel in the square around a qualifying pixel
 * is then set to an average of its own square, read from the source pixels. A transparent fill
 * color makes fill pixels and positions past the rectangle count as gaps, while a fill color with
 * alpha counts fill pixels with their own value and outside positions as the fill color.
 */
package com.belvovio.editor.internal.c.a.i.internal.masking;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;

/// Performs inpainting of areas filled with a given color.
public final class Inpainter {

    /// For each pixel of the given color that has a neighbour of another color,
    /// replaces the surrounding block with local averages and saves the result
    /// to the destination image.
    public static void fillColorRegion(
        final RasterImage srcImage,
        final RasterImage destImage,
        final int halfBlockSize,
        final Rectangle pixelsRect,
        final Color resultColor) {

        final int resultColorValue = resultColor.toArgb();
        // Alpha of the fill color, 0 to 255; zero switches both the neighbour test and the
        // averaging into transparent mode.
        final int aj       = resultColor.getA() & 0xFF;

        final int red   = resultColor.getR() & 0xFF;
        final int green = resultColor.getG() & 0xFF;
        final int blue  = resultColor.getB() & 0xFF;

        final boolean transparent = aj == 0;

        // Indices into both arrays are relative to the rectangle's top-left corner, row by row
        // with the width as stride.
        final int[] srcBytes  = srcImage.loadArgb32Pixels(pixelsRect);
        // A second load of the same rectangle serves as the output buffer; entries never written
        // keep their loaded source value, and every average below reads srcBytes only.
        final int[] destBytes = srcImage.loadArgb32Pixels(pixelsRect);
        final int height  = pixelsRect.getHeight();
        final int width   = pixelsRect.getWidth();
        final int strideW = width;
        final int right   = width - 1;
        final int bottom  = height - 1;

        // the block reaches twice the given size around its center
        final int blockRadius = halfBlockSize * 2;
        // Example: halfBlockSize 2 gives blockRadius 4, a side of 9 pixels and blockS 81 pixels
        // per square.
        final int blockSide = 1 + 2 * blockRadius;
        final int blockS    = blockSide * blockSide;

        for (int i = 0; i < height; ++i) {
            for (int j = 0; j < width; ++j) {
                final int curRowIdx  = i * strideW;
                final int curIdx     = j + curRowIdx;
                // Neighbour rows are clamped at the edges, so on row 0 the top neighbour is the
                // pixel itself, which has the fill color and fails the test.
                final int prevRowIdx = MathUtils.max(i - 1, 0) * strideW;
                final int nextRowIdx = MathUtils.min(i + 1, bottom) * strideW;

                if (srcBytes[curIdx] == resultColorValue) {
                    final int topIdx    = j + prevRowIdx;
                    final int leftIdx   = MathUtils.max(j - 1, 0) + curRowIdx;
                    final int rightIdx  = MathUtils.min(j + 1, right) + curRowIdx;
                    final int bottomIdx = j + nextRowIdx;

                    // pick a neighbouring color that differs from the fill color
                    int surroundedArgb32Color = resultColorValue;
                    // The first neighbour that passes the test is taken; if none passes, the pixel
                    // triggers no rewrite.
                    int fromTop = srcBytes[topIdx];
                    if (!transparent && fromTop != resultColorValue ||
                        transparent && ((fromTop >> 24) & 0xFF) != 0) {
                        surroundedArgb32Color = fromTop;
                    } else {
                        fromTop = srcBytes[leftIdx];
                        if (!transparent && fromTop != resultColorValue ||
                            transparent && ((fromTop >> 24) & 0xFF) != 0) {
                            surroundedArgb32Color = fromTop;
                        } else {
                            fromTop = srcBytes[rightIdx];
                            if (!transparent && fromTop != resultColorValue ||
                                transparent && ((fromTop >> 24) & 0xFF) != 0) {
                                surroundedArgb32Color = fromTop;
                            } else {
                                fromTop = srcBytes[bottomIdx];
                                if (!transparent && fromTop != resultColorValue ||
                                    transparent && ((fromTop >> 24) & 0xFF) != 0) {
                                    surroundedArgb32Color = fromTop;
                                }
                            }
                        }
                    }

                    // Only a fill pixel touching a non-fill neighbour gets its square rewritten;
                    // interior fill pixels change only when they lie within blockRadius of such a
                    // border pixel.
                    if (surroundedArgb32Color != resultColorValue) {
                        // The square around the border pixel is clipped to the rectangle, but each
                        // pixel inside it averages a full unclipped square of its own.
                        final int startBlockHIdx = MathUtils.max(0, i - blockRadius);
                        final int stopBlockHIdx  = MathUtils.min(bottom, i + blockRadius);
                        final int startBlockWIdx = MathUtils.max(0, j - blockRadius);
                        final int stopBlockWIdx  = MathUtils.min(right, j + blockRadius);

                        for (int k = startBlockHIdx; k <= stopBlockHIdx; ++k) {
                            final int rowIdx = k * strideW;
                            for (int l = startBlockWIdx; l <= stopBlockWIdx; ++l) {
                                final int idx = l + rowIdx;

                                final int blockRowStart = k - blockRadius;
                                final int blockRowFin   = k + blockRadius;
                                final int blockColStart = l - blockRadius;
                                final int blockColFin   = l + blockRadius;
                                int r  = 0;
                                int g  = 0;
                                int b  = 0;
                                int a  = 0;
                                int ce = 0;

                                for (int by = blockRowStart; by <= blockRowFin; ++by) {
                                    final int bi2 = by * strideW;
                                    for (int bx = blockColStart; bx <= blockColFin; ++bx) {
                                        // Positions outside the rectangle add the fill color's
                                        // channels when it has alpha, and otherwise count as gaps
                                        // in ce.
                                        if (bx < 0 || bx > right || by < 0 || by > bottom) {
                                            if (aj > 0) {
                                                r += red;
                                                g += green;
                                                b += blue;
                                                a += aj;
                                            } else {
                                                ++ce;
                                            }
                                        } else {
                                            final int val = srcBytes[bi2 + bx];
                                            // With a fill color that has alpha every in-bounds
                                            // pixel is summed, fill-colored ones included; with a
                                            // transparent fill color only non-fill pixels are
                                            // summed.
                                            if (val != resultColorValue || aj != 0) {
                                                r += (val >> 16) & 0xFF;
                                                g += (val >> 8) & 0xFF;
                                                b += val & 0xFF;
                                                a += (val >> 24) & 0xFF;
                                            } else {
                                                ++ce;
                                            }
                                        }
                                    }
                                }

                                // scale up the color sums for skipped pixels
                                if (ce > 0 && ce != blockS) {
                                    // Each color sum gains its mean per counted pixel times ce, so
                                    // dividing by blockS below gives the mean of the counted
                                    // pixels: with blockS 81, ce 21 and r 6000 over 60 pixels, r
                                    // becomes 6000 + 100 * 21 = 8100 and 8100 / 81 = 100. Integer
                                    // division truncates that mean first, and the alpha sum is not
                                    // scaled.
                                    r += r / (blockS - ce) * ce;
                                    g += g / (blockS - ce) * ce;
                                    b += b / (blockS - ce) * ce;
                                }

                                // When ce equals blockS all sums are 0 and the pixel becomes 0;
                                // each channel quotient is at most 255, so the shifted fields
                                // never overlap.
                                destBytes[idx] = ((r / blockS) << 16) | ((g / blockS) << 8) | (b / blockS) | ((a / blockS) << 24);
                            }
                        }
                    }
                }
            }
        }

        // destImage receives the whole rectangle, including pixels that were never rewritten.
        destImage.saveArgb32Pixels(pixelsRect, destBytes);
    }

    // Private constructor for static helper class
    private Inpainter() {}
}
