/*
 * Builds a normalized Gaussian kernel for the frequency-domain MatrixFilter from Spacing options.
 * Index 0 selects the stock default kernel; any other index builds a square kernel of side
 * 2*index+1 using the option's scale. Every value is divided by the kernel's total so the weights
 * sum to one.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.model3.Model;
import com.belvovio.editor.internal.c.a.pd.internal.model3.Spacing;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fourier.Complex;

public class GaussianBlurFilter extends MatrixFilter
{
	public GaussianBlurFilter(Model model)
	{
		super(model);
		// Options must also be Stroke2 for the MatrixFilter constructor, so they must satisfy both
		// type checks.
		if (!TypeHelper.isInstanceOf(model, Spacing.class))
		{
			throw new ArgumentException("Error filter options");
		}
	}

	@Override
	protected Complex[][] createKernelMatrix()
	{
		Spacing dopt = (Spacing) this.options;
		double mag = 0;
		double[][] values;
		int size;
		if (dopt.getIndex() == 0)
		{
			values = GaussianKernels.getDefaultKernel();
			mag = GaussianKernels.sum(values);
			size = values.length;
		}
		else
		{
			double[] mmag = new double[] { 0 };
			// Index 2 gives a 5x5 kernel.
			size = dopt.getIndex() * 2 + 1;
			values = GaussianKernels.create(size, dopt.getScale(), mmag);
			mag = mmag[0];
		}

		// A zero total is replaced by 1 so the division below leaves the values unscaled.
		if (mag == 0)
		{
			mag = 1;
		}

		// Kernel values are normalized by their sum
		Complex[][] kernel = new Complex[size][size];
		for (int y = 0; y < size; y++)
		{
			for (int x = 0; x < size; x++)
			{
				// The kernel is indexed [x][y], matching how createScratchBitmap reads it.
				kernel[x][y] = new Complex(values[x][y] / mag, 0);
			}
		}

		return kernel;
	}
}
