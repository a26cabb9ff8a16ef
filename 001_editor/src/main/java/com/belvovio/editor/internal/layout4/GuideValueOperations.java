/*
 * Averages a list of numbers as a LengthValue3: each item is added to an accumulator that starts
 * empty, the total is then divided by the count, and the extent is raised to at least 2.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.LengthValue3;

/// <summary>
/// List of guide values operation: sums the values and divides by their count.
/// </summary>
final class GuideValueOperations extends ListAggregator
{

	@Override
	protected final LengthValue3 accumulate(LengthValue3 acc, double item)
	{
		return new LengthValue3(acc.getValue() + item);

	}

	@Override
	protected final int maxExtent(int extent, NumericFieldValue op)
	{
		return Math.max(super.maxExtent(extent, op), 2);
	}


	@Override
	protected final boolean countsEmpty()
	{
		return false;
	}
	

	@Override
	protected final LengthValue3 adjustForCount(LengthValue3 acc, int count)
	{
		if (!acc.hasValue())
		{
			return new LengthValue3();
		}
		// E.g. a total of 9.0 with count 3 gives 3.0; an accumulator that never got a value stays
		// empty instead.
		return new LengthValue3(acc.getValue() / count);
	}

	@Override
	protected final LengthValue3 initialAccumulator()
	{
		return new LengthValue3();
	}
}
