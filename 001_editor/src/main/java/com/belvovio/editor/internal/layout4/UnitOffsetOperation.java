package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.LengthValue3;

/** 
 Offsets a length value by a given amount
*/
final class UnitOffsetOperation extends ListAggregator
{
	@Override
	protected final LengthValue3 accumulate(LengthValue3 prev, double step)
	{
		// Adds the step to the previous value: 12.5 with a step of 2 gives 14.5. prev must not be
		// null.
		return new LengthValue3(prev.getValue() + step);
	}

}
