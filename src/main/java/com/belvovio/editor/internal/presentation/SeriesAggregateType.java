/*
 * Registers six Integer-backed named values, numbered 0 to 5 from UpperExtreme to Median, with
 * EnumHelper when the class initializes.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

/** 
 Series aggregate type constants.
*/
final class SeriesAggregateType extends EnumHelper
{
	/** 
	 Registers the <see cref="SeriesAggregateType"/> constants.
	*/
	static
	{
		EnumHelper.register(new EnumHelper.ValueInfo(SeriesAggregateType.class, Integer.class)
		{
			{
				this.addConstant("UpperExtreme", 0L);
				this.addConstant("LowerExtreme", 1L);
				this.addConstant("UpperMedian", 2L);
				this.addConstant("LowerMedian", 3L);
				this.addConstant("Mean", 4L);
				this.addConstant("Median", 5L);
			}
		});
	}
	
	/**
	 * The private constructor keeps the class from being instantiated.
	 */
	private SeriesAggregateType()
	{
	}
}
