/*
 * Builds the convolution kernels used by the Gaussian blur, sharpen and two Wiener smoothing
 * filters from their option objects. Each method either takes a built-in default from
 * KernelGenerator when the size or radius option is zero, or generates a Gaussian grid through
 * KernelGenerator.createGaussianKernel, which hands back its total through a one-element array.
 * Each method then divides the entries by a total so the weights add up to 1, and skips or
 * replaces that divisor when it is zero. The Wiener kernels are returned as Complex grids, with
 * the weight in the real part; the other two are plain double grids.
 */
package com.belvovio.editor.internal.c.a.i.internal.smoothing;

import com.belvovio.editor.internal.core.api.imaging.imagefilters.filteroptions.GaussWienerFilterOptions;
import com.belvovio.editor.internal.core.api.imaging.imagefilters.filteroptions.GaussianBlurFilterOptions;
import com.belvovio.editor.internal.core.api.imaging.imagefilters.filteroptions.MotionWienerFilterOptions;
import com.belvovio.editor.internal.core.api.imaging.imagefilters.filteroptions.SharpenFilterOptions;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.vendor.ported.toolkit.internal.fourier.Complex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Image filter kernels.
 */
public final class FilterKernels
{
	private FilterKernels()
	{}
	
	/**
	 * Creates a gauss-wiener kernel.
	 * @param options Gauss-wiener options.
	 * @return A complex gauss-wiener kernel.
	 */	
	public static Complex[][] createGaussWienerKernel(GaussWienerFilterOptions options)
	{
		int dimension = 0;
		double det = 0;
		double[][] kernel;
		if (options.getRadius() == 0)
		{
			kernel = KernelGenerator.DEFAULT_GAUSSIAN_KERNEL;
			det = KernelGenerator.sum(kernel);
			dimension = kernel.length;
		}
		else
		{
			// A radius r gives an odd side of 2r+1, so radius 2 gives a 5x5 grid with a single
			// centre cell.
			dimension = (options.getRadius() * 2) + 1;
			// One-element array used as an out parameter; createGaussianKernel writes the kernel
			// total into slot 0.
			double[] sum = new double[] { 0 };
			kernel = KernelGenerator.createGaussianKernel(dimension, options.getSmooth(), sum);
			det = sum[0];
		}

		// A zero total is replaced by 1 so the division below cannot divide by zero; the kernel is
		// then copied unscaled.
		det = det == 0 ? 1d : det;
				
		// The loop below calls setReal on existing cells instead of assigning new Complex objects,
		// so every cell of this grid is expected to hold an instance already.
		Complex[][] result = (Complex[][]) ArrayHelper2.toJavaArray(ArrayHelper2.createInstance(TypeHelper.typeOf(Complex.class), dimension, dimension));		
		
		for (int i2 = 0; i2 < dimension; i2++)
		{

			for (int j2 = 0; j2 < dimension; j2++)
			{
				// Dividing each weight by the total makes the complex kernel's real parts add up
				// to 1 when det is the kernel's sum.
				result[j2][i2].setReal(kernel[j2][i2] / det);
			}
		}

		return result;
	}

	/// <summary>
	/// Creates a motion wiener kernel.
	/// </summary>
	/// <param name="options">The motion wiener options.</param>
	/// <returns>A complex motion wiener kernel.</returns>
	public static Complex[][] createMotionWienerKernel(MotionWienerFilterOptions options)
	{
		int length = options.getLength();

		double smooth = options.getSmooth();
		// Degrees to radians, e.g. 90 degrees gives pi/2.
		double radian = (3.141592653589793 * ((double)options.getAngle())) / 180d;
		double cos = MathUtils.cos(radian);
		double sin = MathUtils.sin(radian);
		// The offsets centre the blur line in the length x length grid: for length 5 and angle 0,
		// cos is 1 and sin is 0, so offsetX is 0 and offsetY is 2, and the line runs across row 2
		// from x 0 to x 4.
		double offsetY = (length - 1 - (sin * (length - 1))) / 2d;
		double offsetX = (length - 1 - (cos * (length - 1))) / 2d;
		// Gaussian coefficient 1/(2*pi*smooth^2); each point of the line gets exp(coefficient *
		// distance^2), where distance runs from length down to 1.
		double coefficient = 1d / (((2d * smooth) * smooth) * 3.141592653589793);
		Complex[][] result = (Complex[][]) ArrayHelper2.toJavaArray(ArrayHelper2.createInstance(TypeHelper.typeOf(Complex.class), length, length));
		double den = 0;
		for (int i = 0; i < length; i++)
		{
			int distance = length - i;
			int y = TypeHelper.toInt32(MathUtils.round((sin * i) + offsetY));
			int x = TypeHelper.toInt32(MathUtils.round((cos * i) + offsetX));

			result[y][x] =
				new Complex(
					MathUtils.exp(coefficient * (distance * distance)),
					0);

			den += result[y][x].getReal();
		}

		// Guard against division by zero in the normalisation loop.
		if (den == 0d)
		{
			den = 1d;
		}

		for (int j = 0; j < length; j++)
		{
			for (int k = 0; k < length; k++)
			{
				// Divides every cell by the weight total and copies the quotient back into the
				// same Complex, so the line's weights add up to 1.
				Complex.divide2(result[j][k], den).cloneTo(result[j][k]);
			}
		}

		return result;
	}

	/// <summary>
	/// Creates a Sharpen kernel.
	/// </summary>
	/// <param name="options">The sharpen options.</param>
	/// <returns>A sharpen kernel.</returns>
	public static double[][] createSharpenKernel(SharpenFilterOptions options)
	{
		double[][] kernel;
		int size = 0;
		int kernelSum = 0;

		// Size 0 selects the built-in sharpen kernel, whose sum is truncated to int for the final
		// normalisation.
		if (options.getSize() == 0)
		{
			kernel = KernelGenerator.DEFAULT_SHARPEN_KERNEL;
			size = kernel.length;
			kernelSum = TypeHelper.toInt32(KernelGenerator.sum(kernel));
		}
		else
		{
			size = options.getSize();

			kernel = KernelGenerator.createGaussianKernel(size, options.getSigma(), new double[] { 0d });
			// Every entry is divided by the corner entry, then clamped to 65535 and truncated, so
			// the Gaussian becomes integer weights relative to the corner.
			double normal = kernel[0][0];
			
			int sum = 0;
			double val;

			for (int i = 0; i < size; i++)
			{
				for (int j = 0; j < size; j++)
				{
					val = kernel[i][j] / normal;
					kernel[i][j] = TypeHelper.toInt32((val > 65535) ? 65535d : val);
					sum += TypeHelper.toInt32(kernel[i][j]);
				}
			}

			// Index of the centre cell, e.g. 2 for size 5.
			int pos = size >> 1;

			for (int i = 0; i < size; i++)
			{
				for (int j = 0; j < size; j++)
				{
					if ((i == pos) && (j == pos))
					{
						// The centre becomes 2*sum minus itself and every other cell is negated,
						// so the kernel totals sum: with a 3x3 grid of ones, sum is 9, the centre
						// becomes 17, the rest -1, and 17 - 8 = 9.
						kernel[i][j] = (2 * sum) - kernel[i][j];
					}
					else
					{
						kernel[i][j] = -kernel[i][j];
					}

					kernelSum += TypeHelper.toInt32(kernel[i][j]);
				}
			}
		}

		// With a zero total the kernel is returned without division.
		if (kernelSum != 0)
		{
			for (int i = 0; i < size; i++)
			{
				for (int j = 0; j < size; j++)
				{
					kernel[i][j] = kernel[i][j] / kernelSum;
				}
			}
		}

		return kernel;
	}

	/**
	 * Creates the gauss-blur kernel.
	 * @param options Gaussian blur options.
	 * @return A gauss-blur kernel.
	 */
	public static double[][] createGaussianBlurKernel(GaussianBlurFilterOptions options)
	{		
		double[][] kernel;
		double sum = 0d;
		int dimension = 0;

		if (options.getRadius() == 0)
		{
			kernel = KernelGenerator.DEFAULT_GAUSSIAN_KERNEL;
			sum = KernelGenerator.sum(kernel);
			dimension = kernel.length;
		}
		else
		{
			// Radius r gives a side of 2r+1, as in the Gauss-Wiener kernel.
			dimension = (options.getRadius() * 2) + 1;

			double[] det = new double[] { 0.0d };
			kernel = KernelGenerator.createGaussianKernel(dimension, options.getSigma(), det);
			sum = det[0];
		}

		// Normalises only for a non-zero total, so the returned weights add up to 1.
		if (sum != 0 && Math.abs(sum) > Double.MIN_VALUE)
		{
			for (int i = 0; i < dimension; i++)
			{
				for (int j = 0; j < dimension; j++)
				{
					kernel[i][j] /= sum;
				}
			}
		}

		return kernel;
	}
}
