package com.belvovio.editor.internal.c.a.s.internal.histogram;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;

import java.util.Iterator;

/**
 * Counts of doubled coefficient values, keyed by bucket, with the smallest and largest bucket seen
 * so far.
 */
class Histogram
{
	public Histogram(int maxRange)
	{
		setCounts(new Dictionary<Integer, Integer>());
		setOffset(maxRange);
		minValue = Integer.MAX_VALUE;
		maxValue = Integer.MIN_VALUE;
	}

	public final Dictionary<Integer, Integer> getCounts()
	{
		return counts;
	}

	private void setCounts(Dictionary<Integer, Integer> value)
	{
		counts = value;
	}

	private Dictionary<Integer, Integer> counts;

	/** 
	 Offset (position in stats counter where index of the quantized coeff is zero)
	*/
	public final int getOffset()
	{
		return offset;
	}

	private void setOffset(int value)
	{
		offset = value;
	}

	private int offset;

	/** 
	 Puts quantized DCT coefficient to histogram
	 
	 @param value Non-quantized value of DCT coefficient
	 @return Quantized coefficient
	*/
	public final int addValue(double value)
	{
		// The bucket is twice the value. For example, 3.0 goes to bucket 6.
		int quantizationValue = toBucket(value);

		if (getCounts().containsKey(quantizationValue))
		{
			getCounts().set_Item(quantizationValue, getCounts().get_Item(quantizationValue) + 1);
		}
		else
		{
			// count is not initialized
			getCounts().addItem(quantizationValue, 1);
		}

		// min and max start at the opposite extremes, so the first value sets both.
		if (maxValue < quantizationValue)
		{
			maxValue = quantizationValue;
		}

		if (minValue > quantizationValue)
		{
			minValue = quantizationValue;
		}

		return quantizationValue;
	}

	private int maxValue;
	private int minValue;

	/** 
	 Acts as a lookup table to gather ocurrences
	 
	 @param step Quantization coeeficient
	*/
	public final Dictionary<Integer, Integer> groupByStep(int step)
	{
		Dictionary<Integer, Integer> result = new Dictionary<Integer, Integer>();

		Iterator iterator = getCounts().iterator();
		try
		{
			while (iterator.hasNext())
			{
				KeyValuePair k = (KeyValuePair) iterator.next();
				// Integer division by twice the step truncates toward zero. With step 2, keys -3
				// to 3 fall in group 0, key 7 in group 1 and key -7 in group -1. A step of 0
				// divides by zero.
				int value = (Integer) k.getKey() / (step << 1);
				if (result.containsKey(value))
				{
					result.set_Item(value, result.get_Item(value) + (Integer) k.getValue());
				}
				else
				{
					result.addItem(value, (Integer) k.getValue());
				}
			}
		}
		finally
		{
			if (TypeHelper.isType(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}

		return result;
	}

	/** 
	 Builds a histogram, centers of the quantized values, to optimize the computations
	*/
	public final List<Double> getBucketCenters(double k)
	{
		// centers of the buckets to build a histogram
		List<Double> result = new List<Double>();

		Iterator iterator = getCounts().iterator();
		try
		{
			while (iterator.hasNext())
			{
				KeyValuePair count = (KeyValuePair) iterator.next();
				// shifted by +k for non-negative and by -k for negative values
				result.addItem((Integer) count.getKey() / 2.0 + ((Integer) count.getKey() >= 0 ? k : -k));
			}
		}
		finally
		{
			if (TypeHelper.isType(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}

		return result;
	}

	/** 
	 Limits the number of observations by the range of the histogram values
	 
	 @return Clamped count
	*/
	public final int clampCount(int countLimit, int bitsPerSample)
	{
		int result;
		// With zero offset the limit is first capped at bitsPerSample.
		if (getOffset() == 0 && countLimit > bitsPerSample)
		{
			result = bitsPerSample;
		}
		else
		{
			result = countLimit;
		}
		// The span is |max| plus |min| when min is negative. For example, min -3 and max 5 give 8.
		int maxRangeValue = MathHelper.abs(maxValue);
		if (minValue < 0)
		{
			maxRangeValue -= minValue;
		}

		// eliminate 0
		if (maxRangeValue == 0)
		{
			maxRangeValue++;
		}

		if (result > maxRangeValue)
		{
			result = maxRangeValue;
		}

		return result;
	}

	/** 
	 Identity of the observations, just value transfer
	 
	 @return The same value
	*/
	public final int identity(int observations)
	{
		return observations;
	}

	/** 
	 Converts the float coeff to integer histogram bin value
	 
	 @return Value associated with histogram bin
	*/
	private int toBucket(double floatValue)
	{
		return TypeHelper.toInt(floatValue >= 0 ? 2 * floatValue : -2 * -floatValue, 14);
	}
}
