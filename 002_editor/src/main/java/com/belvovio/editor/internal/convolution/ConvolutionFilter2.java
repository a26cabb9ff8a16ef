/*
 * Applies a 2-D matrix convolution to pixel buffers whose 64-bit pixels carry blue in bits 48–63,
 * green in bits 32–47 and red in bits 0–15. The kernel, factor and bias are read from the filter
 * options cast to ConvolutionFilterOptions, and getKernelMatrix supplies the kernel both to the
 * convolution passes and to getKernel. Each pass first convolves interior pixels whose whole
 * kernel window lies inside the image, then visits the border rectangles from
 * ConvolutionFilter3.getBorderRegions, mirroring offsets that fall outside. The source is only
 * read and dest only written, so new values never feed back into later sums.
 */
package com.belvovio.editor.internal.convolution;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.i.imagefilters.filteroptions.ConvolutionFilterOptions;
import com.belvovio.editor.internal.core.api.imaging.imagefilters.filteroptions.FilterOptionsBase;
import com.belvovio.editor.internal.c.a.i.internal.compression2.PixelBuffer;
import com.belvovio.editor.internal.core.api.imaging.internal.kernel.DoubleKernel;
import com.belvovio.editor.internal.core.api.imaging.internal.utils.TypeHelper;

/**
 * The matrix convolution filter class.
 */
public class ConvolutionFilter2 extends ImageFilter implements DoubleKernel{

    /**
     * Initializes a new instance of the {@link ConvolutionFilter2} class.
     *
     * @param options The options.
     */
    public ConvolutionFilter2(FilterOptionsBase options) {
        // The options are kept by the base class; every later method casts getOptions() to
        // ConvolutionFilterOptions, so kernel, factor and bias are all read from that one object.
        super(options);
    }

    /**
     * Applies the convolution kernel to the source buffer and writes the result to the destination buffer.
     *
     * @param source The source buffer.
     * @param dest The destination buffer.
     */
    @Override
    protected void applyConvolution(PixelBuffer source, PixelBuffer dest) {
        // The factor scales each channel's weighted sum and the bias is added afterwards, once per
        // channel.
        ConvolutionFilterOptions filterOptions = TypeHelper.castTo(getOptions(), ConvolutionFilterOptions.class);
        double f = filterOptions.getFactor();
        int b = filterOptions.getBias();
        Rectangle bounds = getBounds();
        // Moving the bounds to the origin makes y * srcWidth + x a zero-based row-major index into
        // the buffers, and the same origin-based rectangle is passed to getBorderRegions.
        bounds.setLocation(Point.getEmpty());
        int srcWidth = bounds.getWidth();
        int srcHeight = bounds.getHeight();

        double[][] kernel = getKernelMatrix();
        Size kernelSize = ConvolutionFilter3.getKernelSize(kernel);

        // These values are used as radii: offsets run from -radius to +radius and index the kernel
        // at offset + radius, so the kernel needs 2 * radius + 1 rows and columns; a 3x3 kernel
        // works with radii of 1.
        int krMiddle = kernelSize.getHeight();
        int kcMiddle = kernelSize.getWidth();

        // Only rows and columns at least one radius away from every edge are visited, so no
        // neighbour index can leave the buffer; with height 10 and row radius 1, y runs from 1 to
        // 8.
        for (int y = krMiddle; y < srcHeight - krMiddle; y++) {
            for (int x = kcMiddle; x < srcWidth - kcMiddle; x++) {
                double blue = 0, green = 0, red = 0;

                for (int k2 = -krMiddle; k2 <= krMiddle; k2++) {
                    for (int k1 = -kcMiddle; k1 <= kcMiddle; k1++) {
                        // Row-major neighbour index; for width 10, x = 4, y = 3 and offsets (-1,
                        // -1), it reads pixel 2 * 10 + 3 = 23.
                        long clr = source.getPixel((y + k2) * srcWidth + (x + k1));
                        long b_ = (clr >> 48) & 0xFFFF;
                        long g_ = (clr >> 32) & 0xFFFF;
                        long r_ = clr & 0xFFFF;
                        double m = kernel[k2 + krMiddle][k1 + kcMiddle];

                        blue += (b_) * m;
                        green += (g_) * m;
                        red += (r_) * m;
                    }
                }
                // Worked case: a 3x3 kernel of ones, factor 1/9, bias 0 and every red value 900
                // gives a red sum of 8100 and rr = 900, a plain box blur.
                double rr = f * red + b;
                double gg = f * green + b;
                double bb = f * blue + b;
                // Values are clamped to 0..65535 before conversion, so a sum of 70000 becomes
                // 65535 and a negative sum becomes 0.
                long newRed = ((TypeHelper.castToUInt16((rr > 65535.0) ? 65535.0 : (rr < 0) ? 0 : rr))) & 0xFFFF;
                long newGreen = ((TypeHelper.castToUInt16((gg > 65535.0) ? 65535.0 : (gg < 0) ? 0 : gg))) & 0xFFFF;
                long newBlue = ((TypeHelper.castToUInt16((bb > 65535.0) ? 65535.0 : (bb < 0) ? 0 : bb))) & 0xFFFF;

                // The source pixel at the same index supplies the high 16 bits kept by the mask
                // before the three new channels are OR-ed into the result.
                int dIndex = y * srcWidth + x;
                long sClr = source.getPixel(dIndex);
                dest.setPixel(dIndex, sClr & 0xFFFF_0000_0000_0000L | (newBlue << 48) | (newGreen << 32) | newRed);
            }
        }

        // The pixels skipped by the interior loop are filled here, one rectangle at a time, with
        // the same weighted sum but with offsets reflected at the edges.
        for (Rectangle region : ConvolutionFilter3.getBorderRegions(bounds, kernel)) {
            for (int y = region.getY(); y < region.getBottom(); y++) {
                for (int x = region.getX(); x < region.getRight(); x++) {
                    double blue = 0, green = 0, red = 0;
                    for (int k2_ = -krMiddle; k2_ <= krMiddle; k2_++) {
                        for (int k1_ = -kcMiddle; k1_ <= kcMiddle; k1_++) {
                            // Offsets falling outside the image are mirrored back inside.
                            int ix = (x + k1_);

                            // A column past either edge is mirrored across the current pixel: at x
                            // = 0 with offset -1, ix = -1 becomes 0 - (-1) = 1.
                            if ((ix < 0) || (ix >= srcWidth)) {
                                ix = (x - k1_);
                            }

                            int iy = (y + k2_);
                            // Rows are reflected the same way, independently of columns, so a
                            // corner pixel can mirror in both directions at once.
                            if ((iy < 0) || (iy >= srcHeight)) {
                                iy = (y - k2_);
                            }
                            long clr = source.getPixel((iy * srcWidth) + ix);
                            long b_ = (clr >> 48) & 0xFFFF;
                            long g_ = (clr >> 32) & 0xFFFF;
                            long r_ = clr & 0xFFFF;
                            double m = kernel[k2_ + krMiddle][k1_ + kcMiddle];

                            blue += (b_) * m;
                            green += (g_) * m;
                            red += (r_) * m;
                        }
                    }
                    double rr = f * red + b;
                    double gg = f * green + b;
                    double bb = f * blue + b;
                    // Here the clamped values go through castToByte and an 0xFF mask, so each
                    // channel written in the border rectangles holds at most 8 bits, whereas the
                    // interior writes keep 16.
                    long newRed = ((TypeHelper.castToByte((rr > 65535.0) ? 65535.0 : (rr < 0) ? 0 : rr))) & 0xFF;
                    long newGreen = ((TypeHelper.castToByte((gg > 65535.0) ? 65535.0 : (gg < 0) ? 0 : gg))) & 0xFF;
                    long newBlue = ((TypeHelper.castToByte((bb > 65535.0) ? 65535.0 : (bb < 0) ? 0 : bb))) & 0xFF;

                    int index = y * srcWidth + x;
                    long sClr = source.getPixel(index);
                    dest.setPixel(index, sClr & 0xFFFF_0000_0000_0000L | (newBlue << 48) | (newGreen << 32) | newRed);
                }
            }
        }
    }

    /**
     * Runs the same interior-then-border computation as applyConvolution, with identical clamping,
     * conversions and bit packing; the pre-increment loops visit the same indices as the
     * post-increment ones there.
     */
    private void convolveTo(PixelBuffer source, PixelBuffer dest) {
        ConvolutionFilterOptions filterOptions = TypeHelper.castTo(getOptions(), ConvolutionFilterOptions.class);
        double f = filterOptions.getFactor();
        int b = filterOptions.getBias();
        Rectangle bounds = getBounds();
        bounds.setLocation(Point.getEmpty());
        int srcWidth = bounds.getWidth();
        int srcHeight = bounds.getHeight();

        double[][] kernel = getKernelMatrix();
        Size kernelSize = ConvolutionFilter3.getKernelSize(kernel);

        int krMiddle = kernelSize.getHeight();
        int kcMiddle = kernelSize.getWidth();
        for (int y = krMiddle; y < srcHeight - krMiddle; ++y) {
            for (int x = kcMiddle; x < srcWidth - kcMiddle; ++x) {
                double blue = 0, green = 0, red = 0;
                for (int k2 = -krMiddle; k2 <= krMiddle; ++k2) {
                    for (int k1 = -kcMiddle; k1 <= kcMiddle; ++k1) {
                        // Uses the same row-major neighbour index as the interior pass of
                        // applyConvolution.
                        long clr = source.getPixel((y + k2) * srcWidth + (x + k1));
                        long b_ = (clr >> 48) & 0xFFFF;
                        long g_ = (clr >> 32) & 0xFFFF;
                        long r_ = clr & 0xFFFF;
                        double m = kernel[k2 + krMiddle][k1 + kcMiddle];

                        blue += (b_) * m;
                        green += (g_) * m;
                        red += (r_) * m;
                    }
                }
                double rr = f * red + b;
                double gg = f * green + b;
                double bb = f * blue + b;
                long newRed = ((TypeHelper.castToUInt16((rr > 65535.0) ? 65535.0 : (rr < 0) ? 0 : rr))) & 0xFFFF;
                long newGreen = ((TypeHelper.castToUInt16((gg > 65535.0) ? 65535.0 : (gg < 0) ? 0 : gg))) & 0xFFFF;
                long newBlue = ((TypeHelper.castToUInt16((bb > 65535.0) ? 65535.0 : (bb < 0) ? 0 : bb))) & 0xFFFF;

                // As in applyConvolution, the high 16 bits of the source pixel survive the mask
                // and the new channels are OR-ed in.
                int index = y * srcWidth + x;
                long clr = source.getPixel(index);
                dest.setPixel(index, (clr & 0xFFFF_0000_0000_0000L) | (newBlue << 48) | (newGreen << 32) | newRed);
            }
        }

        for (Rectangle region : ConvolutionFilter3.getBorderRegions(bounds, kernel)) {
            for (int y = region.getY(); y < region.getBottom(); y++) {
                for (int x = region.getX(); x < region.getRight(); x++) {
                    double blue = 0, green = 0, red = 0;
                    for (int k2 = -krMiddle; k2 <= krMiddle; k2++) {
                        for (int k1 = -kcMiddle; k1 <= kcMiddle; k1++) {
                            // Offsets falling outside the image are mirrored back inside.
                            int ix = (x + k1);

                            // Out-of-range columns and rows are mirrored across the current pixel,
                            // exactly as in the border pass of applyConvolution.
                            if ((ix < 0) || (ix >= srcWidth)) {
                                ix = (x - k1);
                            }

                            int iy = (y + k2);
                            if ((iy < 0) || (iy >= srcHeight)) {
                                iy = (y - k2);
                            }
                            long clr = source.getPixel((iy * srcWidth) + ix);
                            long b_ = (clr >> 48) & 0xFFFF;
                            long g_ = (clr >> 32) & 0xFFFF;
                            long r_ = clr & 0xFFFF;
                            double m = kernel[k2 + krMiddle][k1 + kcMiddle];

                            blue += (b_) * m;
                            green += (g_) * m;
                            red += (r_) * m;
                        }
                    }
                    double rr = f * red + b;
                    double gg = f * green + b;
                    double bb = f * blue + b;
                    // The border results again pass through castToByte with an 0xFF mask, matching
                    // applyConvolution's border pass.
                    long newRed = ((TypeHelper.castToByte((rr > 65535.0) ? 65535.0 : (rr < 0) ? 0 : rr))) & 0xFF;
                    long newGreen = ((TypeHelper.castToByte((gg > 65535.0) ? 65535.0 : (gg < 0) ? 0 : gg))) & 0xFF;
                    long newBlue = ((TypeHelper.castToByte((bb > 65535.0) ? 65535.0 : (bb < 0) ? 0 : bb))) & 0xFF;

                    int index = y * srcWidth + x;
                    long clr = source.getPixel(index);
                    dest.setPixel(index, (clr & 0xFFFF_0000_0000_0000L) | (newBlue << 48) | (newGreen << 32) | newRed);
                }
            }
        }
    }

    /**
     * Convolution kernel 2d matrix.
     */
    public final double[][] getKernelMatrix() {
        // The kernel is read from the options on every call, so a matrix changed in the options is
        // picked up by the next pass without rebuilding the filter.
        ConvolutionFilterOptions options = TypeHelper.castTo(getOptions(), ConvolutionFilterOptions.class);
        return options.getKernel();
    }

    /**
     * Gets convolution kernel
     */
    @Override
    public Object getKernel() {
        // Satisfies DoubleKernel by returning the same double[][] matrix as getKernelMatrix, typed
        // as Object.
        return getKernelMatrix();
    }
}
