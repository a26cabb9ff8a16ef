package com.belvovio.editor.internal.c.a.pd.internal.raster;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IAction;

/**
 * Runs a loop body for each index of a range [rangeStart, rangeEnd); RangeIterator runs it in order.
 */
public interface IRangeSource {
	void forEachInRange(int rangeStart, int rangeEnd, IAction<Integer> forBody);

	void forEachInRangeWithStep(int rangeStart, int rangeEnd, int step, IAction<Integer> forBody);
}
