package com.belvovio.editor.internal.c.a.pd.internal.raster;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IAction;

public class RangeIterator implements IRangeSource {
	/// <summary>
	///     Special case of forEachInRangeWithStep where the range step is 1.
	/// </summary>
	/// <param name="rangeStart">The starting value of the range.</param>
	/// <param name="rangeEnd">The ending value of the range.</param>
	/// <param name="forBody">The function to invoke over the range of values.</param>
	@Override
	public void forEachInRange(int rangeStart, int rangeEnd, IAction<Integer> forBody) {
		forEachInRangeWithStep(rangeStart, rangeEnd, 1, forBody);
	}

	/// <summary>
	///     Utility method for replacing for loops.
	/// </summary>
	/// <param name="rangeStart">The starting value of the range.</param>
	/// <param name="rangeEnd">The ending value of the range.</param>
	/// <param name="step">The step by which successive values differ from each other.</param>
	/// <param name="forBody">The function to invoke over the range of values.</param>
	@Override
	public void forEachInRangeWithStep(int rangeStart, int rangeEnd, int step, IAction<Integer> forBody) {
		// rangeEnd is exclusive, and nothing runs when rangeStart >= rangeEnd. Step must be
		// positive, because 0 would never advance. Example: (0, 7, 3) visits 0, 3 and 6.
		for (int index = rangeStart; index < rangeEnd; index += step) {
			forBody.invoke(index);
		}
	}
}
