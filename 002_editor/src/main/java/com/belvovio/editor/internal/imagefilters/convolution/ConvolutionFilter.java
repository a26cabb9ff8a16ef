package com.belvovio.editor.internal.imagefilters.convolution;

import com.belvovio.editor.internal.imagefilters.complexutils.Complex;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.delegates.Delegates;
import com.belvovio.editor.internal.c.a.e.system.Action;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.runtime.FloatMath;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/** 
 Static functions that generate convolution kernels for the filters.
 
*/
public final class ConvolutionFilter
{

	/**
	 * Only static members are used, so the class is never instantiated.
	 */
	private ConvolutionFilter()
	{
	}

	/** 
	 Creates a 3x3 sharpen filter. This is an alternative version of a 3x3 convolutional sharpen kernel:
	 <para>0, -1,  0</para>
	 <para>-1,  5, -1</para>
	 <para>0, -1,  0</para>
	 
	 * 
	 @return The resulting kernel.
	*/
	public static double[][] getSharpen3x3()
	{
		return new double[][] {
			{0, - 1, 0},
			{- 1, 5, - 1},
			{0, - 1, 0}};
	}

	/** 
	 Creates a 5x5 sharpen filter. This is a convolutional sharpen filter:
	 <para> 0,  0, -1,  0,  0</para>
	 <para> 0,  0, -1,  0,  0</para>
	 <para>-1, -1,  9, -1, -1</para>
	 <para> 0,  0, -1,  0,  0</para>
	 <para> 0,  0, -1,  0,  0</para>
	 
	 * 
	 @return The resulting kernel.
	*/
	public static double[][] getSharpen5x5()
	{
		return new double[][] {
			{ 0, 0, - 1, 0, 0 },
			{ 0, 0, - 1, 0, 0 },
			{ - 1, - 1, 9, - 1, - 1 },
			{ 0, 0, - 1, 0, 0 },
			{ 0, 0, - 1, 0, 0 }};
	}

	/** 
	 Creates a 3x3 emboss filter. This is the following convolutional kernel:
	 <para>-2, -1,  0</para>
	 <para>-1,  1,  1</para>
	 <para>0,  1,  2</para>
	 
	 * 
	 @return The resulting kernel.
	*/
	public static double[][] getEmboss3x3()
	{
		return new double[][] {
			{- 2, - 1, 0},
			{- 1, 1, 1},
			{0, 1, 2}};
	}

	/** 
	 Creates a 5x5 emboss filter. This is the following convolutional kernel:
	 <para>-2, -1,  0,  1,  2</para>
	 <para>-1, -1,  0,  1,  1</para>
	 <para> 0,  0,  0,  0,  0</para>
	 <para> 1,  1,  0, -1, -1</para>
	 <para> 2,  1,  0, -1, -2</para>
	 
	 * 
	 @return The resulting kernel.
	*/
	public static double[][] getEmboss5x5()
	{
		return new double[][] {
			{ - 2, - 1, 0, 1, 2 },
			{ - 1, - 1, 0, 1, 1 },
			{ 0, 0, 0, 0, 0 },
			{ 1, 1, 0, - 1, - 1 },
			{ 2, 1, 0, - 1, - 2 }};
	}

	/** 
	 Creates a motion blur filter with an adjustable angle.
	 
	 @param size The size of the kernel, in pixels.
	 @param angle The blur angle in degrees.
	 
	 * 
	 @return The resulting kernel.
	*/
	public static double[][] getBlurMotion(int size, double angle)
	{
		// The size is used as given here, not passed through normalizeSize.
		double[][] kernel = new double[size][size];

		// Create the filter.
		double rad = (angle * Math.PI) / 180;
		double cos = Math.cos(rad);
		double sin = Math.sin(rad);
		// Centre coordinate of the kernel, e.g. size 5 gives 2 and size 4 gives 1.5.
		double s = (double)(size - 1) / 2;
		for (int i = 0; i < size; i++)
		{
			for (int j = 0; j < size; j++)
			{
				// Rotates the offset from the centre by the angle; x runs along the blur direction
				// and y across it.
				double x = ((double)i - s) * cos - ((double)j - s) * sin;
				double y = ((double)i - s) * sin + ((double)j - s) * cos;
				kernel[i][j] = 0;
				// Cells within 45 degrees of the blur axis get 1/size and all others stay 0. The
				// centre always qualifies because x and y are both zero there.
				if (FloatMath.abs(y) <= FloatMath.abs(x))
					kernel[i][j] = 1f / (size);
			}
		}

		return kernel;
	}

	/** 
	 Creates a Gaussian filter.
	 
	 @param size The kernel size.
	 @param sigma The standard deviation (sigma) of Gaussian curve or also the spread
	 of the curve.
	 
	 * 
	 @return The resulting kernel.
	*/
	public static double[][] getGaussian(int size, double sigma)
	{
		// The size becomes odd and between 3 and 99, so the loops from -shiftedSize to shiftedSize
		// cover every index, e.g. 4 becomes 5 with shiftedSize 2.
		size = normalizeSize(size);

		// Keep the standard deviation at or above the minimum.
		sigma = FloatMath.max(0.001, sigma);

		// Half of the kernel size.
		int shiftedSize = size / 2;

		double[][] kernel = new double[size][size];

		// A one-element array, so the anonymous function below can read a total that is built up
		// in the loop.
		double[] norm = {0};

		// Create the filter.
		for (int i = -shiftedSize; i <= shiftedSize; i++)
		{
			for (int j = -shiftedSize; j <= shiftedSize; j++)
			{
				// The constant factor cancels out after the division by the total below.
				double g = Math.exp(-(j * j + i * i) / (2.0 * sigma * sigma)) / (2 * Math.PI * sigma * sigma);

				kernel[i + shiftedSize][j + shiftedSize] = g;
				norm[0] += g;
			}
		}

		// Divides every weight by the total, so the kernel sums to 1.
		transform(kernel, new Delegates.Func<Double, Double>()
		{

			public Double apply(Double g)
			{
				return g / norm[0];
			}

			// transform calls invoke, which forwards to apply.
			@Override
			public Double invoke(Double g)
			{
				return apply(g);
			}

		});

		return kernel;
	}

	/** 
	 Creates a Box Blur filter.
	 
	 @param size The size of the kernel, in pixels should be a value greater or equal to 3 and less than or equal to 99.
	 
	 * 
	 @return The resulting kernel.
	*/
	public static double[][] getBlurBox(int size)
	{
		size = normalizeSize(size);

		double[][] kernel = new double[size][size];
		// Every cell gets an equal share, e.g. size 3 gives 1/9 each, for a total of 1.
		double num = 1.0 / (size * size);

		for (int i = 0; i < size; i++)
		{
			for (int j = 0; j < size; j++)
			{
				kernel[i][j] = num;
			}
		}

		return kernel;
	}

	/** 
	 Converts the kernel into a complex array, each value becoming the real part.
	 
	 @param kernel The input kernel to be converted.
	 
	 * 
	 @return The resulting complex array.
	*/
	public static Complex[][] toComplex(double[][] kernel)
	{
		if (kernel == null)
		{
			throw new ArgumentNullException("kernel");
		}

		int length = kernel.length;
		// Needs at least one row, and every row is taken to be as long as the first.
		int height = kernel[0].length;

		Complex[][] complex = (Complex[][]) ArrayHelper.toJavaArray(ArrayHelper.createInstance(TypeHelper.getType(Complex.class), length, height));

		for (int i = 0; i < length; i++)
		{
			for (int j = 0; j < height; j++)
			{
				// setRe is called on each element directly, so the created array must already hold
				// Complex instances.
				complex[i][j].setRe(kernel[i][j]);
			}
		}

		return complex;
	}

	/** 
	 Creates an Unsharp Masking kernel.
	 
	 @param size The kernel size.
	 @param sigma The standard deviation (sigma) of Gaussian curve or also the spread
	 of the curve.
	 
	 * 
	 @return The resulting kernel.
	*/
	public static double[][] createUnsharpMask(int size, double sigma)
	{
		size = normalizeSize(size);
		if (sigma <= 0)
		{
			// Any non-positive sigma becomes 0.5.
			sigma = FloatMath.max(0.5, sigma);
		}

		// Create a normal Gaussian kernel.
		double[][] kernel = getGaussian(size, sigma);
		// Take the corner value as the reference.
		double small = kernel[0][0];
		// Sum of the scaled integer weights; the centre value is rebuilt from it below.
		int overallSum = 0;
		// Scale relative to the reference, capped at 65535, and round to integers.
		for (int x = 0; x < size; x++)
		{
			for (int y = 0; y < size; y++)
			{
				double g = kernel[x][y];
				g = g / small;
				if (g > 65535)
					g = 65535;
				kernel[x][y] = TypeHelper.toInt(g);
				overallSum += TypeHelper.toInt(kernel[x][y]);
			}
		}

		//Invert all of the values.
		int center = size / 2;
		// A one-element array, so the anonymous function can read the total.
		int[] norm = {0};
		for (int i = 0; i < size; i++)
		{
			for (int j = 0; j < size; j++)
			{
				if ((i == center) && (j == center))
				{
					kernel[i][j] = (2 * overallSum) - kernel[i][j];
				}
				else
				{
					kernel[i][j] = -kernel[i][j];
				}
				norm[0] += TypeHelper.toInt(kernel[i][j]);
			}
		}

		//Normalize
		transform(kernel, new Delegates.Func<Double, Double>()
		{

			// Both methods divide by the same total; transform uses invoke.
			@Override
			public Double invoke(Double g)
			{
				return g / norm[0];
			}

			public Double apply(Double g)
			{
				return g / norm[0];
			}

		});

		return kernel;
	}

	/** 
	 Creates a Gaussian filter as a complex array.
	 
	 @param size The size of the kernel. Zero selects a 5x5 kernel with sigma 1.
	 @param sigma The standard deviation (sigma) of Gaussian curve or also the spread
	 of the curve.
	 
	 * 
	 @return The resulting kernel.
	*/
	public static Complex[][] toComplexGaussian(int size, double sigma)
	{
		double[][] k;
		// Zero selects a 5x5 kernel with sigma 1, and the given sigma is ignored.
		if (size == 0)
		{
			size = 5;
			k = getGaussian(size, 1);
		}
		else
		{
			k = getGaussian(size, sigma);
		}
		// Copy the Gaussian values into the real parts.
		Complex[][] complex = (Complex[][]) ArrayHelper.toJavaArray(ArrayHelper.createInstance(TypeHelper.getType(Complex.class), size, size));

		for (int i = 0; i < size; i++)
		{
			for (int j = 0; j < size; j++)
			{
				complex[j][i].setRe(k[j][i]);
			}
		}

		return complex;
	}

	/** 
	 Creates a line kernel at the provided angle, normalized so that its values sum to one.
	 
	 @param Length The size of the line.
	 @param thickness The thickness of the line.
	 @param angle The angle of the line in degrees.
	 
	 * 
	 @return The resulting kernel.
	*/
	public static Complex[][] createMotionBlurComplex(int Length, double thickness, double angle)
	{
		double rads = (Math.PI * angle) / 180.0;
		double sin = Math.sin(rads);
		double cos = Math.cos(rads);

		// Offsets that centre the line, e.g. Length 5 at angle 0 gives tx 0 and ty 2, so the cells
		// are (i, 2).
		double tx = (Length - 1 - ((cos) * (Length - 1))) / 2;
		double ty = (Length - 1 - ((sin) * (Length - 1))) / 2;

		double sum = 0;
		// Factor in the exponent. The weight at step i uses x = Length - i, which runs from Length
		// down to 1.
		double n_b = 1 / (2 * thickness * thickness * Math.PI);

		Complex[][] line = (Complex[][]) ArrayHelper.toJavaArray(ArrayHelper.createInstance(TypeHelper.getType(Complex.class), Length, Length));

		for (int i = 0; i < Length; i++)
		{
			int x = Length - i;
			int xx = TypeHelper.toInt(FloatMath.round((cos * i) + tx));
			int yy = TypeHelper.toInt(FloatMath.round((sin * i) + ty));
			line[xx][yy] = new Complex(Math.exp(n_b * (x * x)), 0.0);

			sum += line[xx][yy].getRe();
		}

		// Keeps the division below finite when nothing was added, e.g. when Length is 0.
		if (sum == 0)
		{
			sum = 1;
		}

		for (int y = 0; y < Length; y++)
		{
			for (int x = 0; x < Length; x++)
			{
				Complex val = Complex.op_Division(line[x][y], sum);
				// Writes the quotient back into the existing element.
				val.CloneTo(line[x][y]);
			}
		}

		return line;

	}

	/** 
	 Normalize the kernel size to an odd value between 3 and 99.
	 
	 @param size The desired size, in pixels.
	 
	 * 
	 @return The size normalized.
	*/
	public static int normalizeSize(int size)
	{
		// Ensure the kernel size is odd.		
		size = FloatMath.min(FloatMath.max(3, size % 2 == 0 ? size + 1 : size), 99);

		// Examples: 4 becomes 5, 1 becomes 3, 98 becomes 99, and 100 becomes 99.
		return size;
	}

	/** 
	 Normalize the kernel size to ensure the value is odd.
	 
	 @param size The desired size, in pixels (from minSize to 99).
	 
	 @param minSize The smallest allowed size.
	 
	 * 
	 @return The size normalized.
	*/
	public static int normalizeSizeWithMin(int size, int minSize)
	{
		// Ensure the kernel size is odd.		
		size = FloatMath.min(FloatMath.max(minSize, size % 2 == 0 ? size + 1 : size), 99);

		// The result is clamped to the range from minSize to 99.
		return size;
	}

	/** 
	 The size of the kernel.
	*/
	public static final int DEFAULT_SIZE = 3, MAX_SIZE = 99;

	/** 
	 The minimum Sigma allowed.
	*/
	public static final double MIN_SIGMA = 0.001;

	/** 
	 Transforms a kernel according to specified tansformation function.
	 
	 @param kernel Kernel (matrix) to be transformed.
	 @param function Transformation function.
	*/
	public static void transform(double[][] kernel, Delegates.Func<Double, Double> function)
	{
		for (int i = 0; i < kernel.length; i++)
		{
			// Every row is walked to the length of the first row. Each value is boxed to Double
			// and back.
			for (int j = 0; j < kernel[0].length; j++)
			{
				kernel[i][j] = function.invoke(kernel[i][j]);
			}
		}
	}

	/** 
	 Calls the specified action for each element of a kernel.
	 
	 @param kernel Kernel (matrix) whose elements are visited.
	 @param function Action to call.
	*/
	public static <T> void forEachElement(T[][] kernel, Action<T> function)
	{
		for (T[] row : kernel)
		{
			// Every row is walked to the length of the first row.
			for (int i = 0; i < kernel[0].length; i++)
			{
				function.invoke(row[i]);
			}
		}
	}
}
