/*
 * Applies a convolution kernel from ConvolutionFilterOptions to packed ARGB pixels and writes each
 * result to a destination buffer with the same row-major layout. The protected a(src, dest) turns
 * source rows into cached pixel records, which are premultiplied by alpha unless alpha is ignored.
 * It then sums the kernel over the part of each window that lies inside the image, scales by
 * factor, adds bias, clamps and repacks the value. The cache holds a band of rows that slides down
 * one row at a time once the current row reaches the kernel's half-height. When border processing
 * is on, a later pass recomputes the edge strips from a(Rectangle, double[][]) with mirrored
 * sampling and overwrites those first-pass results.
 */
package com.belvovio.editor.internal.c.a.i.internal.kl;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.i.imagefilters.filteroptions.ConvolutionFilterOptions;
import com.belvovio.editor.internal.core.api.imaging.imagefilters.filteroptions.FilterOptionsBase;
import com.belvovio.editor.internal.c.a.i.internal.imaging.G;
import com.belvovio.editor.internal.c.a.i.internal.nu.aK;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Objects;

/**
 * Kernel half sizes, edge strips and options are derived again on each call, so no per-image state
 * is kept between runs.
 */
public class q extends D implements com.belvovio.editor.internal.c.a.i.internal.kn.b {
    /**
     * Only forwards the options to the superclass; this class declares no fields of its own.
     */
    public q(FilterOptionsBase filterOptionsBase) {
        super(filterOptionsBase);
    }

    /**
     * Cached form of one source pixel, built by the static a(int, boolean) and read by the
     * per-pixel summing loops.
     */
    private static class a {
        /**
         * Compares all five fields, including the raw double channels; equals calls it with
         * receiver and argument swapped.
         */
        private boolean a(final a pixel) {
            return pixel.a == a && pixel.b == b && pixel.c == c && pixel.d == d
                    && pixel.e == e;
        }

        @Override
        public boolean equals(Object pixel) {
            if (this == pixel) {
                return true;
            }
            // instanceof is false for null, so a null argument returns false here.
            if (!(pixel instanceof a)) {
                return false;
            }
            return ((a) pixel).a(this);
        }

        @Override
        public int hashCode() {
            // Hashes the same five fields that equals compares, so records that are equal also
            // hash equally.
            return Objects.hash(d, a, b, c, e);
        }

        // red, premultiplied by alpha unless alpha is ignored
        public double a;
        // green, premultiplied by alpha unless alpha is ignored
        public double b;
        // blue, premultiplied by alpha unless alpha is ignored
        public double c;
        // alpha
        public byte d;
        // transparent pixel, skipped during convolution
        public boolean e;
    }

    /**
     * Returns half the kernel size per axis, taking the width from the column count of row 0 and
     * the height from the row count. An even count is first reduced by one, so 3 gives 1, 4 gives
     * 1 and 5 gives 2. The kernel needs at least one row, or kernel[0] throws.
     */
    public static Size a(final double[][] kernel) {
        int rows = kernel.length;
        int oddRows = rows - (rows % 2 == 0 ? 1 : 0);
        int columns = kernel[0].length;
        int oddColumns = columns - (columns % 2 == 0 ? 1 : 0);
        Size kernelSize = new Size(oddColumns / 2, oddRows / 2);

        return kernelSize;
    }

    /**
     * Builds the strips that the border pass recomputes. Top and bottom span the full width and
     * are half the kernel height tall; left and right are half the kernel width wide and cover the
     * rows between them. For bounds (0,0,10,8) and a 3x3 kernel this gives top (0,0,10,1), bottom
     * (0,7,10,1), left (0,1,1,6) and right (9,1,1,6).
     */
    public static Rectangle[] a(final Rectangle bounds, final double[][] kernel) {
        int x = bounds.getX();
        int y = bounds.getY();
        int width = bounds.getWidth();
        int height = bounds.getHeight();
        Size kernelSize = a(kernel);
        int kernelWidth = kernelSize.getWidth();
        int kernelHeight = kernelSize.getHeight();
        Rectangle top = new Rectangle(x, y, width, kernelHeight);
        Rectangle bottom = new Rectangle(x, bounds.getBottom() - kernelHeight, width, kernelHeight);
        Rectangle left = new Rectangle(x, y + kernelHeight, kernelWidth, height - kernelHeight * 2);
        Rectangle right = new Rectangle(bounds.getRight() - kernelWidth,
                y + kernelHeight, kernelWidth, height - kernelHeight * 2);
        List<Rectangle> regions = new List<>();
        regions.addItem(top);
        regions.addItem(bottom);
        regions.addItem(left);
        regions.addItem(right);
        // Each strip is clipped in place to the bounds, so a kernel larger than the image does not
        // produce strips that reach outside it.
        regions.forEach(new com.belvovio.editor.internal.c.a.i.internal.nu.a<Rectangle>() {
            @Override
            public void a(Rectangle rect) {
                rect.intersect(bounds);
            }
        });

        // Only strips whose origin has non-negative x and y are returned.
        List validRegions = regions.findAll(new aK<Rectangle>() {
            @Override
            public boolean a(Rectangle r) {
                return r.getX() >= 0 && r.getY() >= 0;
            }
        });
        return (Rectangle[]) validRegions.toArray(new Rectangle[0]);
    }

    /**
     * Kernel matrix of the convolution filter options
     */
    public final double[][] a() {
        // The kernel is read again from the options on each call instead of being stored, so later
        // option changes show up here.
        ConvolutionFilterOptions options = com.belvovio.editor.internal.c.a.i.internal.sx.d.a(f(),
                ConvolutionFilterOptions.class);
        return options.getKernel();
    }

    /**
     * Apply the convolution kernel to the source pixels and write the result into dest
     *
     * @param src  The pixels to which the filter is applied
     * @param dest The pixels to which the filter writes
     */
    @Override
    protected void a(final com.belvovio.editor.internal.c.a.i.internal.kV.o src,
            final com.belvovio.editor.internal.c.a.i.internal.kV.o dest) {
        // The local named preserveAlpha holds getIgnoreAlpha(); when it is true, alpha is not
        // summed and the output alpha is 255.
        ConvolutionFilterOptions options = com.belvovio.editor.internal.c.a.i.internal.sx.d.a(f(),
                ConvolutionFilterOptions.class);

        final double factor = options.getFactor();
        final int bias = options.getBias();
        final boolean preserveAlpha = options.getIgnoreAlpha();

        // With the bounds moved to the origin, y * width + x indexes both buffers row by row from
        // zero.
        Rectangle bounds = e();
        bounds.setLocation(new Point(0, 0));
        int width = bounds.getWidth();
        int height = bounds.getHeight();

        // too small to convolve: copy the pixels unchanged
        if (width < 3 || height < 3) {
            com.belvovio.editor.internal.c.a.i.internal.kV.f.a(src, 0L, dest, 0L, src.f());
            return;
        }

        double[][] kernelRef = a();
        Size kernelSize = a(kernelRef);
        // The window half-height is the smaller of the kernel's half-height and one less than the
        // helper's result for half the image height; requiredLines and the cache band depend on
        // this value.
        int kernelMiddleY = Math.min(kernelSize.getHeight(),
                com.belvovio.editor.internal.c.a.i.internal.sx.d.e(height / 2.0F) - 1);
        int kernelMiddleX = Math.min(kernelSize.getWidth(),
                com.belvovio.editor.internal.c.a.i.internal.sx.d.e(width / 2.0F) - 1);

        // Number of lines initially read into the pixel cache
        int requiredLines = kernelMiddleY * 2 + 1;

        // fill pixel cache
        a[][] pixelCache = a(src, 0, width, height, requiredLines, preserveAlpha);

        // loop through each pixel
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // sum pixel and kernel
                double sumValueA, sumValueR, sumValueG, sumValueB;
                sumValueA = sumValueR = sumValueG = sumValueB = 0d;

                // Only calculate where the kernel overlaps the bitmap pixels.
                int kyMin = Math.max(-kernelMiddleY, -y);
                // kyMin and kyMax clip the window at the top and bottom edges. With kernelMiddleY
                // 1, row 0 sums only ky 0 and 1, so edge pixels use fewer kernel entries and never
                // read outside the image.
                int kyMax = Math.min(kernelMiddleY, height - y - 1);

                int kxMin, kxMax;
                a[] pixelLine;

                for (int ky = kyMin; ky <= kyMax; ky++) {
                    int pixelY = y + ky;
                    // The horizontal clip does not depend on ky; with x 0 and kernelMiddleX 1,
                    // only kx 0 and 1 are summed.
                    kxMin = Math.max(-kernelMiddleX, -x);
                    kxMax = Math.min(kernelMiddleX, width - x - 1);
                    // Cache slot indices equal image row indices, so the row is looked up
                    // directly; rows y - kernelMiddleY through y + kernelMiddleY must be loaded by
                    // now.
                    pixelLine = pixelCache[pixelY];

                    for (int kx = kxMin; kx <= kxMax; kx++) {
                        a pixel = pixelLine[x + kx];

                        // Skip transparent pixels
                        if (pixel.e) {
                            // Transparent records add nothing to any channel, alpha included, so
                            // they count as zero samples.
                            continue;
                        }

                        // The kernel is indexed with offsets of kernelMiddleY and kernelMiddleX,
                        // so ky = -kernelMiddleY reads kernel row 0.
                        double kernelValue = kernelRef[ky + kernelMiddleY][kx + kernelMiddleX];

                        if (!preserveAlpha) {
                            // The alpha total later serves both as the divisor for the color
                            // channels and as the output alpha.
                            sumValueA += kernelValue * (pixel.d & 0xFF);
                        }

                        sumValueR += kernelValue * pixel.a;
                        sumValueG += kernelValue * pixel.b;
                        sumValueB += kernelValue * pixel.c;
                    }
                }

                // Factor and bias apply to all four sums, alpha included, before any clamping.
                sumValueA = (sumValueA * factor) + bias;
                sumValueR = (sumValueR * factor) + bias;
                sumValueG = (sumValueG * factor) + bias;
                sumValueB = (sumValueB * factor) + bias;

                // Example: a 3x3 kernel of ones, factor 1/9, bias 0 and nine 0x80FF0000 pixels
                // give an alpha sum of 9 * 128 and a premultiplied red sum of about 9 * 128, both
                // scaled to 128. Dividing red by 128/255 restores about 255, so the output is
                // about 0x80FF0000 again.
                if (!preserveAlpha) {
                    // When not ignoring alpha: normalize the RGB channels and apply the clamped alpha.
                    double alpha = sumValueA;
                    double alpha01 = alpha / 255d;
                    // A non-positive alpha total leaves the color sums undivided, which avoids
                    // dividing by zero or flipping their sign.
                    double divisor = alpha01 > 0d ? alpha01 : 1d;
                    sumValueR /= divisor;
                    sumValueG /= divisor;
                    sumValueB /= divisor;

                    // Alpha is clamped only after it served as the divisor, so a total of 510
                    // halves the colors and then becomes 255.
                    alpha = alpha > 255d ? 255d : alpha < 0d ? 0d : alpha;
                    sumValueA = com.belvovio.editor.internal.c.a.i.internal.sx.d.b(alpha) & 0xFF;
                } else {
                    // With alpha ignored, every output pixel is opaque.
                    sumValueA = 255;
                }
                // Color channels are clamped to 0..255 in both modes before they are packed.
                sumValueR = sumValueR > 255d ? 255d : sumValueR < 0d ? 0d : sumValueR;
                sumValueG = sumValueG > 255d ? 255d : sumValueG < 0d ? 0d : sumValueG;
                sumValueB = sumValueB > 255d ? 255d : sumValueB < 0d ? 0d : sumValueB;

                // Compose the ARGB value of the new pixel.
                final int newARGB = (int) sumValueA << 24 |
                        (com.belvovio.editor.internal.c.a.i.internal.sx.d.b(sumValueR) & 0xFF) << 16 |
                        (com.belvovio.editor.internal.c.a.i.internal.sx.d.b(sumValueG) & 0xFF) << 8 |
                        (com.belvovio.editor.internal.c.a.i.internal.sx.d.b(sumValueB) & 0xFF);
                // Each result goes to dest at the same row-major index as its source pixel.
                dest.a(y * width + x, newARGB);
            }

            // Slide the pixel cache down by one line
            if (y >= kernelMiddleY) {
                // After each row from kernelMiddleY on, the step drops the cache row that the next
                // window no longer needs and loads one further down, so the band stays at 2 *
                // kernelMiddleY + 1 loaded rows.
                a(src, pixelCache, y, width, kernelMiddleY, preserveAlpha);
            }
        }

        // separately process boundary pixels
        if (options.getBordersProcessing()) {
            // Runs only after every pixel has been written. It reads src, not dest, so first-pass
            // results never feed into the recomputed edges.
            a(src, dest, bounds.Clone(), factor, bias);
        }
    }

    /**
     * Repeats the steps of the protected a(src, dest) line for line, with the same options, cache
     * handling and optional border pass, so both produce the same output for the same input.
     */
    private void b(final com.belvovio.editor.internal.c.a.i.internal.kV.o src,
            final com.belvovio.editor.internal.c.a.i.internal.kV.o dest) {
        ConvolutionFilterOptions options = com.belvovio.editor.internal.c.a.i.internal.sx.d.a(f(),
                ConvolutionFilterOptions.class);

        final double factor = options.getFactor();
        final int bias = options.getBias();
        final boolean preserveAlpha = options.getIgnoreAlpha();

        Rectangle bounds = e();
        bounds.setLocation(new Point(0, 0));
        int width = bounds.getWidth();
        int height = bounds.getHeight();

        // too small to convolve: copy the pixels unchanged
        if (width < 3 || height < 3) {
            com.belvovio.editor.internal.c.a.i.internal.kV.f.a(src, 0L, dest, 0L, src.f());
            return;
        }

        double[][] kernelRef = a();
        Size kernelSize = a(kernelRef);
        int kernelMiddleY = Math.min(kernelSize.getHeight(),
                com.belvovio.editor.internal.c.a.i.internal.sx.d.e(height / 2.0F) - 1);
        int kernelMiddleX = Math.min(kernelSize.getWidth(),
                com.belvovio.editor.internal.c.a.i.internal.sx.d.e(width / 2.0F) - 1);

        // Number of lines initially read into the pixel cache
        int requiredLines = kernelMiddleY * 2 + 1;

        // fill pixel cache
        a[][] pixelCache = a(src, 0, width, height, requiredLines, preserveAlpha);

        // loop through each pixel
        for (int y = 0; y < height; y++) {
            // Every column of every row is written, so dest is fully overwritten before the
            // optional border pass.
            for (int x = 0; x < width; x++) {
                // sum pixel and kernel
                double sumValueA, sumValueR, sumValueG, sumValueB;
                sumValueA = sumValueR = sumValueG = sumValueB = 0d;

                // Only calculate where the kernel overlaps the bitmap pixels.
                int kyMin = Math.max(-kernelMiddleY, -y);
                int kyMax = Math.min(kernelMiddleY, height - y - 1);

                int kxMin, kxMax;
                a[] pixelLine;

                for (int ky = kyMin; ky <= kyMax; ky++) {
                    int pixelY = y + ky;
                    kxMin = Math.max(-kernelMiddleX, -x);
                    kxMax = Math.min(kernelMiddleX, width - x - 1);
                    // For rows past kernelMiddleY, the slide at the end of the previous row has
                    // already moved the band down, so the lookup finds a loaded row.
                    pixelLine = pixelCache[pixelY];

                    for (int kx = kxMin; kx <= kxMax; kx++) {
                        a pixel = pixelLine[x + kx];

                        // Skip transparent pixels
                        if (pixel.e) {
                            continue;
                        }

                        double kernelValue = kernelRef[ky + kernelMiddleY][kx + kernelMiddleX];

                        if (!preserveAlpha) {
                            sumValueA += kernelValue * (pixel.d & 0xFF);
                        }

                        sumValueR += kernelValue * pixel.a;
                        sumValueG += kernelValue * pixel.b;
                        sumValueB += kernelValue * pixel.c;
                    }
                }

                sumValueA = (sumValueA * factor) + bias;
                sumValueR = (sumValueR * factor) + bias;
                sumValueG = (sumValueG * factor) + bias;
                sumValueB = (sumValueB * factor) + bias;

                if (!preserveAlpha) {
                    // When not ignoring alpha: normalize the RGB channels and apply the clamped alpha.
                    double alpha = sumValueA;
                    double alpha01 = alpha / 255d;
                    // When every neighbor is transparent and bias is 0, all sums stay 0, the
                    // divisor is 1 and alpha is clamped to 0.
                    double divisor = alpha01 > 0d ? alpha01 : 1d;
                    sumValueR /= divisor;
                    sumValueG /= divisor;
                    sumValueB /= divisor;

                    alpha = alpha > 255d ? 255d : alpha < 0d ? 0d : alpha;
                    sumValueA = com.belvovio.editor.internal.c.a.i.internal.sx.d.b(alpha) & 0xFF;
                } else {
                    sumValueA = 255;
                }
                sumValueR = sumValueR > 255d ? 255d : sumValueR < 0d ? 0d : sumValueR;
                sumValueG = sumValueG > 255d ? 255d : sumValueG < 0d ? 0d : sumValueG;
                sumValueB = sumValueB > 255d ? 255d : sumValueB < 0d ? 0d : sumValueB;

                // Compose the ARGB value of the new pixel.
                final int newARGB = (int) sumValueA << 24 |
                        (com.belvovio.editor.internal.c.a.i.internal.sx.d.b(sumValueR) & 0xFF) << 16 |
                        (com.belvovio.editor.internal.c.a.i.internal.sx.d.b(sumValueG) & 0xFF) << 8 |
                        (com.belvovio.editor.internal.c.a.i.internal.sx.d.b(sumValueB) & 0xFF);
                dest.a(y * width + x, newARGB);
            }

            // Slide the pixel cache down by one line
            if (y >= kernelMiddleY) {
                // The first kernelMiddleY rows need no slide, because the initial fill already
                // covers their windows.
                a(src, pixelCache, y, width, kernelMiddleY, preserveAlpha);
            }
        }

        // separately process boundary pixels
        if (options.getBordersProcessing()) {
            // Only the edge strips are redone; interior results from the loop above stay as
            // written.
            a(src, dest, bounds.Clone(), factor, bias);
        }
    }

    /**
     * Returns the superclass result unchanged.
     */
    @Override
    public IGenericEnumerable<G> c() {
        return super.c();
    }

    /**
     * Recomputes each pixel of the edge strips from src with the capped kernel window and mirrors
     * any sample outside the region, so y + ky becomes y - ky. Unlike the main pass, it sums raw
     * color channels without premultiplying, does not skip transparent pixels and keeps the source
     * pixel's alpha.
     */
    private void a(final com.belvovio.editor.internal.c.a.i.internal.kV.o src,
            final com.belvovio.editor.internal.c.a.i.internal.kV.o dest,
            final Rectangle region, final double factor, final int bias) {
        int width = region.getWidth();
        int height = region.getHeight();

        double[][] kernelRef = a();
        Size kernelSize = a(kernelRef).Clone();
        // Half sizes are capped as in the main pass, while the strips come from the kernel's
        // uncapped half sizes.
        int kernelMiddleY = Math.min(kernelSize.getHeight(),
                com.belvovio.editor.internal.c.a.i.internal.sx.d.e(height / 2.0F) - 1);
        int kernelMiddleX = Math.min(kernelSize.getWidth(),
                com.belvovio.editor.internal.c.a.i.internal.sx.d.e(width / 2.0F) - 1);
        for (final Rectangle splitArea : a(region, kernelRef)) {
            // do for each pixel
            for (int y = splitArea.getY(); y < splitArea.getBottom(); y++) {
                for (int x = splitArea.getX(); x < splitArea.getRight(); x++) {
                    // sum pixel and kernel
                    double sumValueR, sumValueG, sumValueB;
                    sumValueR = sumValueG = sumValueB = 0d;

                    for (int ky = -kernelMiddleY; ky <= kernelMiddleY; ky++) {
                        for (int kx = -kernelMiddleX; kx <= kernelMiddleX; kx++) {
                            int pY, pX;
                            // Boundary condition: simple reflection
                            pY = y + ky;
                            // Reflection example: at y 0 with ky -1, pY becomes 1; the same
                            // mirroring applies to pX at the left and right edges.
                            if (pY < 0 || pY >= height) {
                                pY = y - ky;
                            }
                            pX = x + kx;
                            if (pX < 0 || pX >= width) {
                                pX = x - kx;
                            }

                            // sum pixel and kernel
                            int pixel = src.b(pY * width + pX);

                            // Only the three color bytes are used; the alpha bytes of neighboring
                            // pixels play no part in this pass.
                            int pixelR = pixel >> 16 & 0xFF;
                            int pixelG = pixel >> 8 & 0xFF;
                            int pixelB = pixel & 0xFF;

                            double kernelValue = kernelRef[ky + kernelMiddleY][kx + kernelMiddleX];

                            sumValueR += kernelValue * pixelR;
                            sumValueG += kernelValue * pixelG;
                            sumValueB += kernelValue * pixelB;
                        }
                    }

                    // Factor and bias are the values handed over by the main pass, not read again
                    // from the options.
                    sumValueR = (sumValueR * factor) + bias;
                    sumValueG = (sumValueG * factor) + bias;
                    sumValueB = (sumValueB * factor) + bias;

                    sumValueR = sumValueR > 255d ? 255d : sumValueR < 0d ? 0d : sumValueR;
                    sumValueG = sumValueG > 255d ? 255d : sumValueG < 0d ? 0d : sumValueG;
                    sumValueB = sumValueB > 255d ? 255d : sumValueB < 0d ? 0d : sumValueB;

                    // keep the source alpha, replace the color channels
                    final int destA = (src.b(y * width + x) & 0xFF000000);
                    // Alpha is taken from the source pixel at the same index, so the border pass
                    // never changes transparency.
                    final int destR = (com.belvovio.editor.internal.c.a.i.internal.sx.d.b(sumValueR) & 0xFF) << 16;
                    final int destG = (com.belvovio.editor.internal.c.a.i.internal.sx.d.b(sumValueG) & 0xFF) << 8;
                    final int destB = (com.belvovio.editor.internal.c.a.i.internal.sx.d.b(sumValueB) & 0xFF);

                    dest.a(y * width + x, destA | destR | destG | destB);
                }
            }
        }
    }

    /**
     * Allocates a slot for every image row but fills only rows startLine through startLine +
     * requiredLines - 1, packed from slot 0. Both main passes use startLine 0, so slot and image
     * row indices agree. height must be at least requiredLines, or the fill runs past the slots.
     */
    private static a[][] a(com.belvovio.editor.internal.c.a.i.internal.kV.o bitmap, int startLine, int width,
            int height, int requiredLines, boolean preserveAlpha) {
        a[][] pixelCache = new a[height][width];
        int pixelArrayInsertPoint = 0;
        int offset;

        for (int y = startLine; y < startLine + requiredLines; y++) {
            offset = y * width;
            for (int x = 0; x < width; x++) {
                pixelCache[pixelArrayInsertPoint][x] = a(bitmap.b(offset + x), preserveAlpha);
            }
            pixelArrayInsertPoint++;
        }

        return pixelCache;
    }

    /**
     * Remove the first stored line from the pixel cache and replace with the next available bitmap line
     *
     * @param sourcePixels     Source pixels
     * @param pixelWindow      The pixel cache
     * @param currentLine      The current line being processed
     * @param width            Image width
     * @param requiredLines    Half of the kernel height in use
     * @param ignoreBlackPixel Ignore alpha flag passed on to the pixel conversion
     */
    private static void a(com.belvovio.editor.internal.c.a.i.internal.kV.o sourcePixels, a[][] pixelWindow,
            int currentLine, int width, int requiredLines, final boolean ignoreBlackPixel) {
        // Remove top line from our sliding window and add next line into end.
        int newStartSourceY = (currentLine - requiredLines);
        int newStartSourcePixel = (currentLine + requiredLines) * width;

        // The leaving row's array is moved to the new slot and refilled with fresh records, which
        // keeps the count of loaded rows constant.
        a[] firstLine = pixelWindow[newStartSourceY];
        pixelWindow[newStartSourceY] = null;

        int newLineInsertPoint = currentLine + requiredLines + 1;
        // Near the bottom there is no row left to load, so the step only drops the old row. With
        // height 10 and requiredLines 1, currentLine 8 gives insert point 10 and returns.
        if (newLineInsertPoint >= pixelWindow.length) {
            return;
        }

        pixelWindow[newLineInsertPoint] = firstLine;
        for (int x = 0; x < width; x++) {
            pixelWindow[newLineInsertPoint][x] = a(sourcePixels.b(newStartSourcePixel + x),
                    ignoreBlackPixel);
        }

    }

    /**
     * Turns one packed ARGB int into a cache record. A value of 0, or a zero alpha byte while
     * alpha is honored, gives a record flagged transparent with zero channels. With alpha ignored,
     * the record is opaque with raw colors; otherwise the colors are premultiplied.
     */
    private static a a(final int pixel, final boolean ignoreTransparentPixels) {
        // Fully transparent pixel
        if (pixel == 0) {
            a p = new a();
            p.e = true;
            return p;
        }

        byte matrixEntryA = (byte) (pixel >> 24 & 0xFF);

        // Zero alpha while alpha is not ignored: treat as transparent
        if (!ignoreTransparentPixels && (matrixEntryA & 0xFF) == 0) {
            a p = new a();
            p.e = true;
            return p;
        }

        byte matrixEntryR = (byte) (pixel >> 16 & 0xFF);
        byte matrixEntryG = (byte) (pixel >> 8 & 0xFF);
        byte matrixEntryB = (byte) (pixel & 0xFF);

        // Ignore alpha component, mark pixel as absolutely opaque
        if (ignoreTransparentPixels) {
            // The flag is the caller's ignore-alpha option: a pixel with zero alpha but nonzero
            // color stays visible here and is treated as opaque.
            a p = new a();
            p.d = (byte) 255;
            p.a = (matrixEntryR & 0xFF);
            p.b = (matrixEntryG & 0xFF);
            p.c = (matrixEntryB & 0xFF);
            p.e = false;
            return p;
        }

        // Considering that pixel is not fully transparent and ignore flag is false
        double alphaCoef = (matrixEntryA & 0xFF) / 255.0D;
        a p = new a();
        p.d = matrixEntryA;
        // Example: 0x80FF0000 has alpha 128 and coefficient 128/255, so red is stored as about
        // 128.0 and green and blue as 0.
        p.a = (matrixEntryR & 0xFF) * alphaCoef;
        p.b = (matrixEntryG & 0xFF) * alphaCoef;
        p.c = (matrixEntryB & 0xFF) * alphaCoef;
        p.e = false;
        return p;
    }

    /**
     * Exposes the current kernel matrix as a plain Object, read from the options on each call.
     */
    @Override
    public Object getKernel() {
        return a();
    }
}
