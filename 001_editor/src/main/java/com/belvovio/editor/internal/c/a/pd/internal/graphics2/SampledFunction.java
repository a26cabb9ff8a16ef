/*
 * Builds a PDF sampled function (type 0) from a table whose rows hold inputCount input values
 * followed by outputCount output values. create() scans each column's minimum and maximum to
 * derive the domain and range. If the inputs are not evenly spaced, interpolate() then resamples
 * them to 256 rows. write() quantizes every column to 8 bits against its domain or range and emits
 * only the output bytes, and writeDictionary adds /Size and /BitsPerSample. Only one input
 * variable is accepted.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.c.a.pd.internal.viewpref.PdfWriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.viewpref.PdfWriter;

class SampledFunction extends FunctionBase
{
	private final float[][] samples;

	/**
	 * This field goes into /BitsPerSample, while the static constant drives quantization in
	 * write(); both are 8 and have to agree.
	 */
	private final int bitsPerSample = 8;

	private static final int BITS_PER_SAMPLE = 8;

	/**
	 * The sample count, 256.
	 */
	private static final int SAMPLE_COUNT = 256;

	/**
	 * The sample count of this function; it becomes {@link #SAMPLE_COUNT} when the samples are resampled.
	 */
	private final int sampleCount;

	private SampledFunction(PdfWriteContext context, int inputCount, int outputCount, int sampleCount, float[][] samples, float[] domain, float[] range)
	{
		super(context, inputCount, outputCount, domain, range);
		this.samples = samples;
		this.sampleCount = sampleCount;
	}

	/**
	 * Expects at least sampleCount rows, each with inputCount+outputCount columns. With
	 * sampleCount 0 every min stays +infinity and every max -infinity, no resampling happens, and
	 * the empty table is kept.
	 */
	public static SampledFunction create(PdfWriteContext context, float[][] values, int sampleCount, int inputCount, int outputCount)
	{
		// Find the minimum and maximum of every column
		float[] mins = new float[inputCount + outputCount];
		float[] maxs = new float[inputCount + outputCount];
		// Starting from the infinities means the first sample always replaces both bounds.
		for (int i = 0; i < inputCount + outputCount; i++)
		{
			mins[i] = Float.POSITIVE_INFINITY;
			maxs[i] = Float.NEGATIVE_INFINITY;
		}

		for (int i = 0; i < sampleCount; i++)
		{
			for (int j = 0; j < inputCount + outputCount; j++)
			{
				if (mins[j] > values[i][j])
				{
					mins[j] = values[i][j];
				}
				if (maxs[j] < values[i][j])
				{
					maxs[j] = values[i][j];
				}
			}
		}

		// Copy the data to domain and range
		float[] domain = new float[inputCount * 2];
		float[] range = new float[outputCount * 2];
		// Pairs are laid out as [min,max] per column. With one input and two outputs, domain is
		// [min0,max0] and range is [min1,max1,min2,max2].
		for (int i = 0; i < inputCount + outputCount; i++)
		{
			if (i < inputCount)
			{
				domain[i * 2 + 0] = mins[i];
				domain[i * 2 + 1] = maxs[i];
			}
			else
			{
				range[((i - inputCount) * 2) + 0] = mins[i];
				range[((i - inputCount) * 2) + 1] = maxs[i];
			}
		}

		// Resample the function for better sample distribution
		int[] counts = new int[] { sampleCount };
		float[][] newSamples = interpolate(values, domain, range, counts, inputCount, outputCount);
		int resampledCount = counts[0];

		return new SampledFunction(context, inputCount, outputCount, resampledCount, newSamples, domain, range);
	}

	private static float[][] interpolate(float[][] samples, float[] domain, float[] range, int[] counts, int inputCount, int outputCount)
	{
		if (inputCount != 1)
		{
			throw new NotSupportedException3("Only support functions with one input variable.");
		}

		float[][] result = samples;
		float[] deltas = new float[inputCount];
		// hasVaryingSteps fills deltas with the smallest step, but for the single input it is
		// overwritten just below.
		if (hasVaryingSteps(samples, counts[0], inputCount, deltas))
		{
			// The step is the domain width over 256, and row s gets input s*step. For domain [0,1]
			// the inputs are 0, 0.00390625, … 0.99609375.
			deltas[0] = (domain[1] - domain[0]) / SAMPLE_COUNT;
			result = new float[SAMPLE_COUNT][];
			for (int i = 0; i < SAMPLE_COUNT; i++)
			{
				result[i] = new float[inputCount + outputCount];
			}
			// cur indexes the original sample being approached, and prev the one before it. While
			// prev is -1, the previous point is taken as input 0, output 0.
			int prev = -1, cur = 0;
			for (int s = 0; s < SAMPLE_COUNT; s++)
			{
				result[s][0] = s * deltas[0];
				float curIn = samples[cur][0];
				float prevIn = prev >= 0 ? samples[prev][0] : 0;
				for (int d = inputCount; d < inputCount + outputCount; d++)
				{
					float curOut = samples[cur][d];
					float prevOut = prev >= 0 ? samples[prev][d] : 0;
					// Linear interpolation between prev and cur, clamped to the output's range.
					// Example: prev (0.2, 10), cur (0.6, 30), input 0.3 gives slope 50 times
					// offset 0.1, plus 10, which is 15. If both inputs are equal, cur's output is
					// used directly.
					if ((curIn - prevIn) != 0)
					{
						float dOut = curOut - prevOut;
						float dIn = curIn - prevIn;
						float off = result[s][0] - prevIn;
						result[s][d] = (dOut / dIn) * off + prevOut;
						if (result[s][d] < range[((d - inputCount) * 2)])
						{
							result[s][d] = range[((d - inputCount) * 2)];
						}
						if (result[s][d] > range[((d - inputCount) * 2) + 1])
						{
							result[s][d] = range[((d - inputCount) * 2) + 1];
						}
					}
					else
					{
						result[s][d] = curOut;
					}
				}
				// The pair advances by at most one original sample per resampled row, once the new
				// input reaches cur's input.
				if (result[s][0] >= samples[cur][0])
				{
					cur++;
					prev++;
				}
			}
			counts[0] = SAMPLE_COUNT;
		}
		return result;
	}

	/**
	 * Tells if the samples are not equidistant.
	 *
	 * @param steps
	 *            [out] the smallest step of each input
	 * @return True if the steps differ.
	 */
	private static boolean hasVaryingSteps(float[][] samples, int count, int inputCount, float[] steps)
	{
		// Each step is compared with the smallest step seen so far. Inputs 0,1,3 give steps 1 then
		// 2, which differ, so the result is true with smallest 1. Inputs 0,1,2 give false. With
		// fewer than two rows the result is false and the steps stay +infinity.
		boolean varying = false;
		for (int i = 0; i < inputCount; i++)
		{
			steps[i] = Float.POSITIVE_INFINITY;
		}
		for (int i = 1; i < count; i++)
		{
			for (int j = 0; j < inputCount; j++)
			{
				float step = samples[i][j] - samples[i - 1][j];
				if (step != steps[j] && steps[j] != Float.POSITIVE_INFINITY)
				{
					varying = true;
				}
				if (step < steps[j])
				{
					steps[j] = step;
				}
			}
		}
		return varying;
	}

	@Override
	public void writeDictionary(PdfWriter writer)
	{
		super.writeDictionary(writer);
		// /Size is 256 after resampling, otherwise the original count.
		writer.writeIntArray("/Size", new int[] { sampleCount });
		writer.writeInt("/BitsPerSample", bitsPerSample);
	}

	@Override
	public void write(PdfWriter writer)
	{
		// Encode the sample
		byte[][] bs = new byte[sampleCount][];
		for (int i = 0; i < sampleCount; i++)
		{
			bs[i] = new byte[getInputCount() + getOutputCount()];
		}
		for (int i = 0; i < getInputCount() + getOutputCount(); i++)
		{
			double min, max;
			if (i < getInputCount())
			{
				min = getDomain()[i * 2 + 0];
				max = getDomain()[i * 2 + 1];
			}
			else
			{
				min = getRange()[((i - getInputCount()) * 2)];
				max = getRange()[((i - getInputCount()) * 2) + 1];
			}

			// Maps [min,max] onto 0..255. A zero-width column uses scale 1, so every value encodes
			// as 0. Example: min 0, max 2, value 0.5 gives 63.75, which rounds to 64. Values above
			// 127 become negative Java bytes but keep the same bit pattern.
			double scale = (max - min) != 0 ? ((1 << BITS_PER_SAMPLE) - 1) / (max - min) : 1;
			for (int j = 0; j < sampleCount; j++)
			{
				double v = samples[j][i];
				bs[j][i] = (byte)MathUtil.round((v - min) * scale);
			}
		}

		// Only output columns are appended, row by row; input positions are implied by /Domain and
		// /Size.
		for (int i = 0; i < sampleCount; i++)
		{
			for (int k = getInputCount(); k < getInputCount() + getOutputCount(); k++)
			{
				appendByte(bs[i][k]);
			}
		}

		super.write(writer);
	}

	@Override
	protected int getFunctionType()
	{
		return 0;
	}
}
