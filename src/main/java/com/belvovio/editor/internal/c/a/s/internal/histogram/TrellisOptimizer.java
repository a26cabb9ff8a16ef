package com.belvovio.editor.internal.c.a.s.internal.histogram;

import com.belvovio.editor.internal.c.a.s.internal.xmperrors.XmpStateException;
import com.belvovio.editor.internal.c.a.s.internal.jpeg3.ImageMetrics;
import com.belvovio.editor.internal.c.a.s.internal.mathutils.ArrayFill;
import com.belvovio.editor.internal.c.a.s.internal.mathutils.IntMath;

/** 
 Rate-distortion minimization algorithm
*/
class TrellisOptimizer
{
	/** 
	 Builds new trellis for optimization, based on discrete DCT granulation
	 
	 @param maxBlocks Max number of coefficients
	 @param maxDigits Max rate (number of quantized bits needed)
	 @param imageSettings settings
	*/
	public TrellisOptimizer(int maxBlocks, int maxDigits, ImageMetrics imageSettings)
	{
		nBlocks = maxBlocks;
		nDigits = maxDigits;
		costs = new int[maxBlocks][];

		for (int i = 0; i < maxBlocks; i++)
		{
			// nDigits+1 columns, so total rates 0 to nDigits inclusive are indexable.
			costs[i] = new int[nDigits + 1];
		}

		// Every state starts unreachable before initFirstRow seeds row 0.
		ArrayFill.fill(costs, Integer.MAX_VALUE);
		backpointers = new int[nBlocks][];
		for (int i = 0; i < nBlocks; i++)
		{
			backpointers[i] = new int[nDigits + 1];
		}

		settings = imageSettings;
	}

	private final ImageMetrics settings;

	private final int nBlocks;
	private final int nDigits;

	private final int[][] costs;
	private final int[][] backpointers;

	/** 
	 Implements the minimizaton algorithm
	 
	 @param rates Rate matrix, calculated for valid block
	 @param distortions Distortions cost matrix, calculated for valid block
	 @param luts Lookup table to limit the result length
	 @return Optimizaton problem solution - the least distortions for the limited rates for coefficients in zigzag order
	*/
	public final int optimize(RateMatrix rates, DistortionMatrix distortions, int[][] luts)
	{
		// initialize
		int[][] ratesData = rates.getRates();
		int[][] distortionMatrix = distortions.discretize();
		initFirstRow(ratesData, distortionMatrix, luts);
		int limit = nDigits;

		int maxSize = distortionMatrix.length;
		int qtZeroPosition = settings.getStride();
		// Backpointers store mapIndex of a column rather than the previous total rate.
		int[] zigZags = new int[qtZeroPosition];
		for (int i = 0; i < zigZags.length; i++)
		{
			zigZags[i] = IntMath.incrementClamped(i, zigZags.length);
		}
		for (int i = 1; i < maxSize; i++)
		{
			int lowLimit = IntMath.decrementClamped(luts[0][i]);
			int uprLimit = IntMath.decrementClamped(luts[1][i]);
			for (int k = 0; k <= limit; k++)
			{
				// enumerate possible previous values
				if (costs[i - 1][k] == Integer.MAX_VALUE)
				{
					// skip if previous set item is weighted int.max
					continue;
				}

				// enumerate all possible rate-distortion pairs
				for (int rateCode = lowLimit; rateCode <= uprLimit; rateCode++)
				{
					// from the LUT limits
					int partialRate = k + ratesData[i][rateCode];
					// internal bounds check
					if (partialRate > limit)
					{
						continue;
					}

					// current and previous values
					int newCost = distortionMatrix[i][rateCode] + costs[i - 1][k];

					// cost is less than values holding in the table
					if (newCost < costs[i][partialRate])
					{
						// update the nodes
						costs[i][partialRate] = newCost;
						// Strict less-than keeps the lowest rateCode on ties. The previous total
						// is recovered later by subtracting this entry's rate.
						backpointers[i][partialRate] = zigZags[rateCode];
					}
				}
			}
		}
		int result = findLimit(rates, limit);
		return result;
	}

	/** 
	 Restores the quantization table from the backpointers
	 
	 @param optimum An optimum found by {@link #optimize} method
	 @param rates Rates
	 @return The quantization table, or null for a negative optimum
	*/
	public final int[] backtrack(int optimum, RateMatrix rates)
	{
		// A negative optimum yields null.
		if (optimum < 0)
		{
			return null;
		}

		int x = optimum;
		int[] resultMatrix = new int[nBlocks];
		for (int i = nBlocks - 1; i >= 0; i--)
		{
			// If x leaves 0..nDigits, this entry stays 0.
			if (x >= 0 && x <= nDigits)
			{
				// A zero backpointer counts as unset and is replaced by settings.getWidth().
				if (backpointers[i][x] > 0)
				{
					resultMatrix[i] = backpointers[i][x];
				}
				else
				{
					resultMatrix[i] = settings.getWidth();
				}
			}

			x -= rates.getRates()[i][IntMath.decrementClamped(resultMatrix[i])];
		}

		return resultMatrix;
	}

	private void initFirstRow(int[][] ratesData, int[][] distortionMatrix, int[][] luts)
	{
		// values for the first row
		for (int k = IntMath.decrementClamped(luts[0][0]); k <= IntMath.decrementClamped(luts[1][0]); k++)
		{
			// First-row values whose own rate exceeds the budget are skipped.
			if (ratesData[0][k] > nDigits)
			{
				continue;
			}

			if (distortionMatrix[0][k] < costs[0][ratesData[0][k]])
			{
				costs[0][ratesData[0][k]] = distortionMatrix[0][k];

				backpointers[0][ratesData[0][k]] = IntMath.incrementClamped(k, settings.getStride());
			}
		}
	}

	private int findLimit(RateMatrix rates, int limit)
	{
		int backpointerIndex = backpointers.length - 1;
		// Searches downward from nDigits for the largest total whose last row has a backpointer
		// and whose backtracked table's rates sum within nDigits. If none is found it throws, so
		// the result is always positive.
		for (; limit > 0; limit--)
		{
			if (backpointers[backpointerIndex][limit] > 0)
			{
				int[] raw = backtrack(limit, rates);
				// stop at the first table whose total rate fits the limit
				if (raw != null && IntMath.sum(rates.mapIndices(raw)) <= nDigits)
				{
					break;
				}
			}
		}
		if (limit <= 0)
		{
			throw new XmpStateException("Optimization fault - nothing was optimized");
		}

		return limit;
	}
}
