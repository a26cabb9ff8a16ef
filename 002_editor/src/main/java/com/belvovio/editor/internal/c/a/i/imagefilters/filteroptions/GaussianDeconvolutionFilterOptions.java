/*
 * Holds the kernel size and sigma for a Gaussian deconvolution filter and exposes them through the
 * GaussianKernel getters. Both setters clamp their input, so every stored value is already usable
 * by the kernel code. The sized constructor runs the same setters, which means its arguments are
 * clamped too. The no-argument constructor keeps the field defaults of size 5 and sigma 1.
 */
package com.belvovio.editor.internal.c.a.i.imagefilters.filteroptions;

import com.belvovio.editor.internal.imagefilters.convolution.ConvolutionFilter;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.kernels.GaussianKernel;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.runtime.FloatMath;

public abstract class GaussianDeconvolutionFilterOptions extends DeconvolutionFilterOptions implements GaussianKernel {
    private static final byte DEFAULT_SIZE = 5;
    private static final byte DEFAULT_SIGMA = 1;
    private int size = 5;
    private double sigma = (double) 1;

    protected GaussianDeconvolutionFilterOptions(int size, double sigma) {
        this.setSize(size);
        this.setSigma(sigma);
    }

    protected GaussianDeconvolutionFilterOptions() {
    }

    @Override
    public final int getSize() {
        return this.size;
    }

    public final void setSize(int value) {
        // ConvolutionFilter.normalizeSize bumps an even value to the next odd one and then clamps
        // it into 3..99, so 4 becomes 5, 0 becomes 3 and 100 becomes 99.
        this.size = ConvolutionFilter.normalizeSize(value);
    }

    @Override
    public final double getSigma() {
        return this.sigma;
    }

    public final void setSigma(double value) {
        // Sigma is floored at 0.001, so a zero or negative input becomes 0.001.
        this.sigma = FloatMath.max(0.001D, value);
    }

    @Override
    public final int getRadius() {
        // Integer half of the odd size, so a size of 5 gives a radius of 2.
        return this.size / 2;
    }

    public final void setRadius(int value) {
        this.setSize(value);
    }
}
