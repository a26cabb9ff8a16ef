package com.belvovio.editor.internal.function;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfArray2;

public class SampledInterpolator
{
	private float[] samples;

	private int[] minIndex;
	private int[] maxIndex;

	private int inputCount;
	private int outputCount;

	private PdfArray2 encodedValues;
	private int[][] sampleTable;

	public SampledInterpolator(float[] samples, int[] minIndex, int[] maxIndex, int outputCount,
			PdfArray2 encodedValues, int[][] table)
	{
		this.samples = samples;
		this.minIndex = minIndex;
		this.maxIndex = maxIndex;
		// There is one sample coordinate per input dimension.
		this.inputCount = samples.length;
		this.outputCount = outputCount;
		this.encodedValues = encodedValues;
		this.sampleTable = table;
	}

	public final float[] interpolate()
	{
        // The index array is shared scratch space; each recursion level overwrites only its own
        // dimension.
        return this.interpolateRecursive(new int[this.inputCount], 0);
    }

	/**
	 * Interpolates one dimension per recursion level between the lower and upper sample indices.
	 *
	 * @param inds The current multi-dimensional index.
	 * @param dim The dimension handled at this level.
	 * @return The interpolated output values.
	 */
	private float[] interpolateRecursive(int[] inds, int dim)
	{
		float[] values = new float[this.outputCount];

		if (dim == this.samples.length - 1)
		{
			// Equal bounds mean the row is taken as is, which also avoids the zero divisor in
			// lerp.
			if (this.minIndex[dim] == this.maxIndex[dim])
			{
				inds[dim] = this.minIndex[dim];
				int[] lower = this.sampleTable[this.linearIndex(inds)];
				for (int i = 0; i < this.outputCount; i++)
				{
					values[i] = lower[i];
				}
			}
			else
			{
				inds[dim] = this.minIndex[dim];
				int[] lower = this.sampleTable[this.linearIndex(inds)];
				inds[dim] = this.maxIndex[dim];
				int[] upper = this.sampleTable[this.linearIndex(inds)];
				for (int i = 0; i < this.outputCount; i++)
				{
					values[i] = this.lerp(this.samples[dim], this.minIndex[dim], this.maxIndex[dim], lower[i], upper[i]);
				}
			}
		}
		else if (this.minIndex[dim] == this.maxIndex[dim])
        {
            inds[dim] = this.minIndex[dim];
            values = this.interpolateRecursive(inds, dim + 1);
        }
		else
		{
			// Each dimension with distinct bounds doubles the work: n such dimensions read 2^n
			// table rows.
			inds[dim] = this.minIndex[dim];
			float[] lower = this.interpolateRecursive(inds, dim + 1);
			inds[dim] = this.maxIndex[dim];
			float[] upper = this.interpolateRecursive(inds, dim + 1);

			for (int i = 0; i < this.outputCount; i++)
			{
				values[i] = this.lerp(this.samples[dim], this.minIndex[dim], this.maxIndex[dim], lower[i], upper[i]);
			}
		}

        return values;
    }

	/**
	 * Convert from multi-dimensional index (coordinate) to linear index.
	 *
	 * @param index The index
	 * @return The result.
	 */
	private int linearIndex(int[] index)
	{
		// The sizes come from the encoded values, and the first dimension varies fastest. For
		// example, with sizes (4, 3), index (2, 1) maps to 2 + 1*4 = 6.
		float[] sizes = this.encodedValues.toFloatArray();

		int ret = 0;
		int product = 1;
		int dim = index.length;
		for (int i = dim - 2; i >= 0; i--)
		{
			product *= TypeHelper.toInt(sizes[i], 13);
		}

		for (int i = dim - 1; i >= 0; i--)
		{
			ret += index[i] * product;
			if (i - 1 >= 0)
			{
				product /= TypeHelper.toInt(sizes[i - 1], 13);
			}
		}
		return ret;
	}

	/**
	 * a + ((x - xmin) * (b - a) / (xmax - xmin))
	 *
	 * @param x The x value.
	 * @param xmin The xmin value.
	 * @param xmax The xmax value.
	 * @param a The a value.
	 * @param b The b value.
	 * @return The result.
	 */
	protected final float lerp(float x, float xmin, float xmax, float a, float b)
	{
		float d = x - xmin;
		float m = b - a;
		float dm = d * m;
		float d2 = xmax - xmin;
        // Callers pass only distinct bounds. For example, x = 1.5 between 1 and 2 with a = 10 and
        // b = 20 gives 15.
        float df = dm / d2;
        float ret = a + df;
        return ret;
    }
}
