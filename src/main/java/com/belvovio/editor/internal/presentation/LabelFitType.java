/*
 * Registers the label fit kinds with EnumHelper as named integer constants from 0 to 11, and holds
 * no state.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

final class LabelFitType extends EnumHelper
{
	static
	{
		// Registration runs once, when the class is initialized, with Integer as the underlying
		// type.
		register(new ValueInfo(LabelFitType.class, Integer.class)
		{
			{
				addConstant("Any", 0L);
				addConstant("NoFit", 1L);
				addConstant("StraightArmsIHorisontal", 2L);
				addConstant("StraightArmsIWedge", 3L);
				addConstant("StraightArmsIVertical", 4L);
				addConstant("StraightArmsISingleSerif", 5L);
				addConstant("StraightArmsIDoubleSerif", 6L);
				addConstant("NonStraightIHorisontal", 7L);
				addConstant("NonStraightIWedge", 8L);
				addConstant("NonStraightIVertical", 9L);
				addConstant("NonStraightISingleSerif", 10L);
				addConstant("NonStraightIDoubleSerif", 11L);
			}
		});
	}

	/**
	 * Private so that no instances are created; the type exists only for its registered constants.
	 */
	private LabelFitType()
	{
	}
}
