/*
 * Builds a square, normalized Gaussian kernel for a convolution filter from a Shading2 options
 * model.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.model3.Shading2;
import com.belvovio.editor.internal.c.a.pd.internal.model3.Model;

/**
 * Gaussian blur filter
 */
public class GaussianBlurFilter2 extends ConvolutionFilter
{
    public GaussianBlurFilter2(Model options)
    {
        super(options);
        // Rejects any options that are not a Shading2, because createKernel later casts options to
        // that type without checking.
        Shading2 optionsGblur = (Shading2)TypeHelper.tryCast(options, Shading2.class);
        if (optionsGblur == null) {
            throw new ArgumentException("Error filter options");
        }

    }

    @Override
    protected double[][] createKernel()
    {
        Shading2 optionsGblur = (Shading2)options;
        double[][] kernel = null;
        int size = 0;
        double sum = 0.0;
        if (optionsGblur.getSteps() == 0)
        {
            kernel = GaussianKernels.getDefaultKernel();
            sum = GaussianKernels.sum(kernel);
            size = kernel.length;
        }
        else
        {
            // With steps = 3 the kernel is 7×7. The opacity value is passed on to
            // GaussianKernels.create, and the kernel sum comes back through ref.
            size = optionsGblur.getSteps() * 2 + 1;         
            double[] ref = new double[]
            { sum };
            kernel = GaussianKernels.create(size, optionsGblur.getOpacity(), ref);
            sum = ref[0];
        }
        // Every entry is divided by the kernel total so that the weights add up to 1. A zero total
        // is replaced by 1 so that no division by zero happens. The loop uses size for both
        // dimensions, so the default kernel must be square.
        if (sum == 0)
            sum = 1;
        for (int i = 0; i < size; i++)
        {
            for (int j = 0; j < size; j++)
                kernel[i][j] /= sum;
        }
        return kernel;
    }

}
