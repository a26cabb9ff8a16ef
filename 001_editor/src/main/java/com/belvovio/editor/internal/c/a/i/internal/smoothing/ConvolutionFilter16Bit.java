package com.belvovio.editor.internal.c.a.i.internal.smoothing;

import com.belvovio.editor.internal.core.api.imaging.imagefilters.filteroptions.ConvolutionFilterOptions;
import com.belvovio.editor.internal.core.api.imaging.imagefilters.filteroptions.FilterOptionsBase;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ILongBuffer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Convolution filter based on custom matrix.
 */
public abstract class ConvolutionFilter16Bit extends BigImageFilterBase {
    /**
     * Set in prepare; applyConvolution dereferences it, so prepare must run first.
     */
    private double[][] kernel3;

    /**
     * Initializes a new instance of the {@link ConvolutionFilter16Bit} class.
     *
     * @param options The convolution matrix settings.
     */
    protected ConvolutionFilter16Bit(FilterOptionsBase options) {
        super(options);
    }

    /**
     * Prepare the filter instance.
     * Override this method in inherited classes if initialization required.
     */
    @Override
    public void prepare() {
        // The kernel is created before super.prepare runs.
        kernel3 = createKernel();
        super.prepare();
    }

    /**
     * Abstract function to create kernel.
     *
     * @return Returns kernel.
     */
    protected abstract double[][] createKernel();

    /**
     * Manually applies convolution matrix filter information.
     *
     * @param originalPixels Source pixels with 16 bits per channel.
     * @param newPixels      Destination pixels with 16 bits per channel.
     */
    @Override
    protected void applyConvolution(ILongBuffer originalPixels, ILongBuffer newPixels) {
        ConvolutionFilterOptions convolutionOptions = (ConvolutionFilterOptions) options;
        // The kernel is taken as square with an odd side. Example: 3 gives halfSize 1, and 5 gives
        // 2.
        int filterSize = this.kernel3[0].length;
        // x walks region rows and y walks columns, so val = x*h + y is a row-major index.
        int w = getRegion().getHeight();
        int h = getRegion().getWidth();
        int halfSize = (filterSize - 1) / 2;
        double[][] matrix = this.kernel3;

        // Starts at full 16-bit intensity, so taps that fail the bounds test before any read
        // contribute white.
        long tmpR = 0xffFF;
        long tmpG = 0xffFF;
        long tmpB = 0xffFF;
        double factor = convolutionOptions.getFactor();
        int bias = convolutionOptions.getBias();

        // loop over all pixels and apply the convolution
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                double sumB = 0;
                double sumG = 0;
                double sumR = 0;
                int val = x * h + y; // current pixel
                for (int offx = -halfSize; offx <= halfSize; offx++) {
                    int px = x + offx;
                    int kernOffX = offx + halfSize;
                    for (int offy = -halfSize; offy <= halfSize; offy++) {
                        // get either the left or right pixel
                        int py = y + offy;
                        int newVal = val + offy + (offx * h);
                        int kernOffY = offy + halfSize;
                        double kern = matrix[kernOffY][kernOffX];

                        // outside the image the last read color values are reused
                        if (newVal >= 0 && px < w && py < h) {
                            // The layout is 16 bits each: alpha in bits 48..63, red in 32..47,
                            // green in 16..31, blue in 0..15.
                            long testpixel = originalPixels.getLong(newVal);
                            tmpR = (testpixel >> 32) & 0xffFF;
                            tmpG = (testpixel >> 16) & 0xffFF;
                            tmpB = testpixel & 0xffFF;
                        }

                        sumR += tmpR * kern;
                        sumG += tmpG * kern;
                        sumB += tmpB * kern;
                    }
                }

                // Factor and bias apply to the summed value, which is then clamped to 0..65535 so
                // each channel fits its 16-bit field.
                sumR = (factor * sumR) + bias;
                sumG = (factor * sumG) + bias;
                sumB = (factor * sumB) + bias;
                sumR = (sumR > 65535) ? 65535 : (sumR < 0) ? 0 : sumR;
                sumG = (sumG > 65535) ? 65535 : (sumG < 0) ? 0 : sumG;
                sumB = (sumB > 65535) ? 65535 : (sumB < 0) ? 0 : sumB;
                long newPixel = originalPixels.getLong(val);
                // Shifting right then left by 48 keeps the source alpha and clears the color bits.
                // The clamp keeps the channels from overlapping.
                newPixel = (newPixel >> 48) << 48 | TypeHelper.castToLong(sumR) << 32
                        | TypeHelper.castToLong(sumG) << 16 | TypeHelper.castToLong(sumB);
                newPixels.setLong(val, newPixel);
            }
        }
    }
}
