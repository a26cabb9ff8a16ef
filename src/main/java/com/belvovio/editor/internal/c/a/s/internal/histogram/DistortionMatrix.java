package com.belvovio.editor.internal.c.a.s.internal.histogram;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.IndexOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.xmperrors.XmpStateException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.mathutils.IntMath;

/** 
 Distortions lookup table, that reperesent matrix of coefficients, pre-calculated rate-distortion table for coefficients
*/
class DistortionMatrix
{
	public DistortionMatrix(int blocks, int maxValue)
	{
		// init rates values
		setValues(new double[blocks][]);
		for (int i = 0; i < blocks; i++)
		{
			getValues()[i] = new double[maxValue];
		}

		rowCount = blocks;
		columnCount = maxValue;
	}

	/** 
	 Distortions values, represented as digit-float matrix
	*/
	public final double[][] getValues()
	{
		return values;
	}

	private void setValues(double[][] value)
	{
		values = value;
	}

	private double[][] values;

	private final int rowCount;
	private final int columnCount;

	/** 
	 Puts distortion accessor prediction by specific rate
	*/
	public final void setDistortion(int index, int digit, double valueCost, int blockSize)
	{
		if (index > rowCount)
		{
			throw new IndexOutOfRangeException("Pixel number exceeds block size");
		}

		if (digit > columnCount)
		{
			throw new IndexOutOfRangeException("Quantization value exceeds configured maximum");
		}

		// The cost is divided by blockSize, so 12.0 with blockSize 4 is stored as 3.0. A zero
		// blockSize gives infinity or NaN, not an exception.
		getValues()[index][IntMath.decrementClamped(digit)] = valueCost / blockSize;
	}

	/** 
	 Computes distortion cost of the quantization value
	 
	 @param predictedValue Binary value of the quantized observations
	 @param quantizationValue Value of the quantized observations
	 @param ocurrences Number of occurrencies for the same quantized value
	 @param tryingQuantization Trying quantization value
	 @return Distortion measurement - the distance between the trying quantization and the predicted value
	*/
	public final double computeDistortion(double predictedValue, int quantizationValue, int ocurrences, int tryingQuantization)
	{
		// The integer quotient is the bucket's group index, and multiplying by the trial step
		// reconstructs it. For example, center 2.75, key 5 and step 2 give 5/4 = 1, reconstruction
		// 2 and d = 0.75. With 3 occurrences that costs 1.6875. A trial step of 0 divides by zero.
		double d = predictedValue - (tryingQuantization * (quantizationValue / (tryingQuantization << 1)));
		return ocurrences * d * d;
	}

	/** 
	 Retrieves the distortions, one for every quantization digits
	 
	 @param lutLimits Lookup table for quantization results limits, retrieved from the statistics
	 @return Distortion values sequence, the distortion for every vigit quantization
	*/
	public final double[] getRowValues(int[] lutLimits)
	{
		double[] result = new double[lutLimits.length];

		for (int i = 0; i < lutLimits.length; i++)
		{
			int idx = IntMath.decrementClamped(lutLimits[i]);
			// Entries outside the matrix stay 0.
			if (i < rowCount && idx < columnCount)
			{
				result[i] = getValues()[i][idx];
			}
		}

		return result;
	}

	/** 
	 Discreetize, brings the values to integers, supposing that alpha is sufficient
	 
	 @return Discreetized distortions matrix, precision could be lost by rounding operation
	*/
	public final int[][] discretize()
	{
		int[][] result = new int[rowCount][];

		for (int i = 0; i < rowCount; i++)
		{
			result[i] = new int[columnCount];
		}

		// Tries factors 5000, 4000, down to 0, where 0 is treated as 1, for six attempts in all.
		// The first factor with no negative converted cell wins.
		int precision = 5000;
		do
		{
			// The holder lets tryDiscretize write into result. A failed attempt leaves a partial
			// fill, which the next attempt overwrites from the start.
			int[][][] holder = {result};
			// true if every value was discretized to a non-negative integer
			boolean discretized = tryDiscretize(holder, precision);
			result = holder[0];
			if (discretized)
			{
				return result;
			}

			precision -= 1000;
		} while (precision >= 0);

		throw new XmpStateException("Distortions discretization error");
	}

	/** 
	 Tries to discretize distortions with the given factor
	*/
	private boolean tryDiscretize(int[][][] result, int discretizationFactor)
	{
		if (discretizationFactor == 0)
		{
			discretizationFactor++;
		}

		for (int i = 0; i < rowCount; i++)
		{
			for (int j = 0; j < columnCount; j++)
			{
				int value = TypeHelper.toInt(getValues()[i][j] * discretizationFactor, 14);

				if (value >= 0)
				{
					result[0][i][j] = value;
				}
				else
				{
					// result is not ready to use, precision is lost
					return false;
				}
			}
		}

		return true;
	}
}
