/*
 * Builds the convolution kernel for ConvolutionFilter from Pattern2 options. A tile size of 0
 * takes the default Gaussian kernel, divided by its rounded sum. Any other size builds a Gaussian
 * of that size and turns it into a sharpening mask that is normalized to add up to 1.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.model3.Model;
import com.belvovio.editor.internal.c.a.pd.internal.model3.Pattern2;

public class EmbossFilter extends ConvolutionFilter
{
	public EmbossFilter(Model options)
	{
		super(options);
		if (TypeHelper.<Pattern2>asType(this.options, Pattern2.class) == null)
		{
			throw new ArgumentException("Error filter options");
		}
	}

	@Override
	protected double[][] createKernel()
	{
		double[][] mask;
		int maskSize = 0;
		int total = 0;
		Pattern2 options = (Pattern2)this.options;
		if (options.getTile() == 0)
		{
			mask = GaussianKernels.getDefaultKernel();
			maskSize = mask.length;
			total = TypeHelper.round(GaussianKernels.sum(mask));
		}
		else
		{
			maskSize = options.getTile();
			mask = GaussianKernels.create(maskSize, options.getPhase(), new double[] { 0.0 });
			// Dividing by the corner value makes the corners 1. Each value is truncated to an int,
			// with a cap of 65535.
			double divisor = mask[0][0];
			// sum of the scaled kernel, used for the center weight
			int scaledSum = 0;
			for(int x = 0; x < maskSize; x++)
			{
				for(int y = 0; y < maskSize; y++)
				{
					double z = mask[x][y] / divisor;
					if (z > 65535)
					{
						z = 65535;
					}
					mask[x][y] = (int)z;
					scaledSum += (int)mask[x][y];
				}
			}

			int normalizedMid = maskSize >> 1;
			for(int x = 0; x < maskSize; x++)
			{
				for(int y = 0; y < maskSize; y++)
				{
					if (x == normalizedMid && y == normalizedMid)
					{
						// The center becomes 2S - c and all others are negated, so the total is 2S
						// - c - (S - c) = S. For example, corners 1, edges 2 and center 4 give S =
						// 16 and a center of 28.
						mask[x][y] = (2 * scaledSum) - mask[x][y];
					}
					else
					{
						mask[x][y] = -mask[x][y];
					}
					total += (int)mask[x][y];
				}
			}
		}

		// The division is skipped when the total is 0, so such a mask is returned as it is.
		if (total != 0)
		{
			for(int x = 0; x < maskSize; x++)
			{
				for(int y = 0; y < maskSize; y++)
				{
					mask[x][y] = mask[x][y] / total;
				}
			}
		}

		return mask;
	}
}
