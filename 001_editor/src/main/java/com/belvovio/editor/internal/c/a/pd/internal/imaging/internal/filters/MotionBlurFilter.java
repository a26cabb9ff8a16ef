/*
 * Builds an n×n complex kernel for a matrix filter that holds a straight line of weights at an
 * angle given in degrees, with every other cell zero. The Transform model supplies the size, the
 * scale and the angle. Each line cell gets the weight exp(k·(n−s)²), and the whole matrix is then
 * divided by the sum of the weights that were placed.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fourier.Complex;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.model3.Model;
import com.belvovio.editor.internal.c.a.pd.internal.model3.Transform;

/**
 * Motion blur filter
 */
public class MotionBlurFilter extends MatrixFilter
{
    public MotionBlurFilter(Model options)
    {
        super(options);
        // createKernelMatrix casts options to Transform without checking, so any other type is
        // rejected here.
        if (!(options instanceof Transform)) {
            throw new ArgumentException("Error filter options");
        }
    }

    @Override
    protected Complex[][] createKernelMatrix()
    {
        Transform optionsTranslate = (Transform)options;
        int n = optionsTranslate.getIndex();
        double o = optionsTranslate.getScale();
        double p1 = Math.PI * optionsTranslate.getOffset() / 180;
        double sinp1 = ExtendedMath.sin(p1);
        double cosp1 = ExtendedMath.cos(p1);
        // These offsets centre the line in the matrix. For n = 5 at angle 0, init0 = 0 and init1 =
        // 2, so step s lands on [s][2]. At 90° the roles swap and the line runs along [2][s].
        double init0 = (n - 1 - cosp1 * (n - 1)) / 2;
        double init1 = (n - 1 - sinp1 * (n - 1)) / 2;
        double m = 0;
        // k comes from the scale value o. A scale of 1 gives k = 1/(2π) ≈ 0.159.
        double k = 1 / (2 * o * o * Math.PI);
        // Every cell starts as zero; the line cells are overwritten below.
        Complex[][] kernel = new Complex[n][n];
        for (int row = 0; row < n; row++) {
            for (int col = 0; col < n; col++) {
                kernel[row][col] = new Complex();
            }
        }
        for (int s = 0; s < n; s++) {
        	Complex a = null;
        	int i1 = n - s;

        	a = new Complex(ExtendedMath.exp(k * (i1 * i1)), 0);
            // Each coordinate of the line point is rounded to a cell index.
            int i4 = TypeHelper.toInt(ExtendedMath.roundToEven(s * cosp1 + init0));
            
            int i5 = TypeHelper.toInt(ExtendedMath.roundToEven(s * sinp1 + init1));
            
        	kernel[i4][i5] = a;
            m += a.getReal();
        }

        // Dividing by the total weight makes the kernel sum to 1, and a zero total is replaced by
        // 1 to avoid dividing by zero.
        if (m == 0)
            m = 1;

        for (int i1 = 0; i1 < n; i1++) {
            for (int c = 0; c < n; c++)
                kernel[c][i1].set(kernel[c][i1].real / m, kernel[c][i1].imaginary / m);
        }

        return kernel;
    }

}
