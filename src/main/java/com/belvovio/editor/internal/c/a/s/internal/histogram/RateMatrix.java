package com.belvovio.editor.internal.c.a.s.internal.histogram;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.IndexOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.entropy.EntropyCalculator;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.mathutils.IntMath;

/**
 * Table of integer rates with one row per coefficient and one column per quantization value. The
 * entropy of a single count comes from the base class's calculate.
 */
class RateMatrix extends EntropyCalculator
{
	public RateMatrix(int blocksNumber, int maxDigits, int dimagesNumber)
	{
		setRates(new int[blocksNumber][]);
		for (int blockNumber = 0; blockNumber < blocksNumber; blockNumber++)
		{
			getRates()[blockNumber] = new int[maxDigits];
		}

		setBlockSize(blocksNumber);
		this.maxValue = maxDigits;
		this.scale = dimagesNumber;
	}

	public final int[][] getRates()
	{
		return rates;
	}

	private void setRates(int[][] value)
	{
		rates = value;
	}
	private int[][] rates;

	public final int getBlockSize()
	{
		return blockSize;
	}

	private void setBlockSize(int value)
	{
		blockSize = value;
	}

	private int blockSize;
	private final int maxValue;
	private final int scale;
	private double[] cache;

	public final void setRate(int pixelNumber, int pixelValue, double rate)
	{
		if (pixelNumber > getBlockSize())
		{
			throw new IndexOutOfRangeException("Pixel number exceeds block size");
		}

		if (pixelValue > maxValue)
		{
			throw new IndexOutOfRangeException("Quantization value exceeds configured maximum");
		}

		// The rate is divided by 64 and then scaled by the scale given at construction before it
		// is stored as an int. For example, rate 128 with scale 3 is stored as 6.
		getRates()[pixelNumber][IntMath.decrementClamped(pixelValue)] = TypeHelper.toInt(rate / 64 * scale, 14);
	}

	/**
	 * Slot 0 of the 5000-entry cache records the blocksNumber it was created for, and slot
	 * rawValue+1 holds that value's result. Lookups are cached only while rawValue+1 is below 5000
	 * and blocksNumber matches slot 0. A stored zero counts as not computed, so zero results are
	 * recomputed on every call.
	 */
	public final double getRate(int rawValue, int blocksNumber)
	{
		// cache indexed by raw value, valid for the blocks number stored in the first entry
		if (cache == null)
		{
			cache = new double[5000];
			cache[0] = blocksNumber;
		}

		Occurrence item = new Occurrence(rawValue, blocksNumber);
		double result = 0;
		boolean cached = cache.length > (rawValue + 1) && TypeHelper.toInt(cache[0], 14) == blocksNumber;

		if (cached)
		{
			result = cache[rawValue + 1];
		}

		if (result == 0)
		{
			// computed by the base class
			result = calculate(item);
			if (cached)
			{
				cache[rawValue + 1] = result;
			}
		}

		return result;
	}

	/**
	 * Entries whose coefficient or mapped value falls outside the table stay 0.
	 */
	public final int[] mapIndices(int[] raw)
	{
		int[] result = new int[raw.length];
		for (int pixelNumber = 0; pixelNumber < raw.length; pixelNumber++)
		{
			int pixelValue = IntMath.decrementClamped(raw[pixelNumber]);
			if (pixelNumber < getBlockSize() && pixelValue < maxValue)
			{
				result[pixelNumber] = getRates()[pixelNumber][pixelValue];
			}
		}

		return result;
	}
}
