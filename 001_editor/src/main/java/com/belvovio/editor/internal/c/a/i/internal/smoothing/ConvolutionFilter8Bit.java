package com.belvovio.editor.internal.c.a.i.internal.smoothing;

import com.belvovio.editor.internal.core.api.imaging.imagefilters.filteroptions.ConvolutionFilterOptions;
import com.belvovio.editor.internal.core.api.imaging.imagefilters.filteroptions.FilterOptionsBase;
import com.belvovio.editor.internal.c.a.i.internal.arrays.BandKind;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Convolution filter based on custom matrix.
 */

public abstract class ConvolutionFilter8Bit extends FilterBase8Bit {
    /**
     * Set in prepare; applyConvolution dereferences it, so prepare must run first.
     */
    private double[][] kernel2;

    /**
     * Initializes a new instance of the {@link ConvolutionFilter8Bit} class.
     *
     * @param options The convolution matrix settings.
     */
    protected ConvolutionFilter8Bit(FilterOptionsBase options) {
        super(options);
    }

    /**
     * Prepare the filter instance.
     * Override this method in inherited classes if initialization required.
     */
    @Override
    public void prepare() {
        // The kernel is created before super.prepare runs.
        kernel2 = createKernel();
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
     * @param originalPixels Source pixels in Argb32Bpp pixel format.
     * @param newPixels      Destination pixels in Argb32Bpp pixel format.
     */
    @Override
    protected void applyConvolution(BandKind originalPixels, BandKind newPixels) {
        ConvolutionFilterOptions convolutionOptions = (ConvolutionFilterOptions) options;
        // The kernel is taken as square with an odd side. Example: 3 gives halfSize 1, and 5 gives
        // 2.
        int filterSize = this.kernel2[0].length;
        // x walks region rows and y walks columns, so val = x*h + y is a row-major index.
        int w = getRegion().getHeight();
        int h = getRegion().getWidth();
        int halfSize = (filterSize - 1) / 2;
        double[][] matrix = this.kernel2;
        // Starts at full intensity, so taps that fail the bounds test before any read contribute
        // white.
        int tmpR = 0xff;
        int tmpG = 0xff;
        int tmpB = 0xff;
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
                        // The matrix is indexed [vertical offset][horizontal offset].
                        double kern = matrix[kernOffY][kernOffX];
                        // outside the image the last read color values are reused
                        if (newVal >= 0 && px < w && py < h) {
                            int testpixel = originalPixels.get(newVal);
                            tmpR = (testpixel >> 16) & 0xFF;
                            tmpG = (testpixel >> 8) & 0xFF;
                            tmpB = testpixel & 0xFF;
                        }

                        sumR += tmpR * kern;
                        sumG += tmpG * kern;
                        sumB += tmpB * kern;
                    }
                }

                // Factor and bias apply to the summed value, which is then clamped to 0..255.
                // Example: a 3x3 kernel of ones with factor 1/9 and bias 0 gives the neighbourhood
                // mean.
                sumR = (factor * sumR) + bias;
                sumG = (factor * sumG) + bias;
                sumB = (factor * sumB) + bias;
                sumR = (sumR > 255) ? 255 : (sumR < 0) ? 0 : sumR;
                sumG = (sumG > 255) ? 255 : (sumG < 0) ? 0 : sumG;
                sumB = (sumB > 255) ? 255 : (sumB < 0) ? 0 : sumB;
                // Alpha is taken from the source pixel unchanged.
                int newPixel = originalPixels.get(val);
                // The byte cast follows the clamp, and the 0xFF mask restores values 128..255.
                newPixel = ((newPixel >> 24) & 0xFF) << 24 | (TypeHelper.castToByte(sumR) & 0xFF) << 16
                        | (TypeHelper.castToByte(sumG) & 0xFF) << 8 | (TypeHelper.castToByte(sumB) & 0xFF);
                newPixels.set(val, newPixel);
            }
        }
    }
}
