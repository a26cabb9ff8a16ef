/*
 * Holds one path point as a RangeInfo position plus a delay value. It is built either from numbers
 * or from formula strings that are resolved against guide names and formula tokens.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

class PathPoint
{
	private RangeInfo _point;
	private long _delay;

	public PathPoint(String x, String y, String delay, Dictionary<String, Integer> guideNsV,
					 List<FormulaToken2> fmlaTokens)
	{
		_point = new RangeInfo(x, y, guideNsV, fmlaTokens);
		// The delay string is resolved against the same guide dictionary and token list as the
		// coordinates.
		_delay = ExternalData.parseFormulaRef(delay, guideNsV, fmlaTokens);
	}

	public PathPoint(long x, long y, long delay)
	{
		_point = new RangeInfo(x, y);
		_delay = delay;
	}

	public RangeInfo getPoint()
	{
		return _point;
	}

	public long getDelay()
	{
		return _delay;
	}

	public void setDelay(long value)
	{
		_delay = value;
	}
}
