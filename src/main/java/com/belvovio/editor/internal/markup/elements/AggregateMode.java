/*
 * Registers three named integer constants with EnumHelper when the class loads: NotDefined 0,
 * aReplace 1 and aSum 2. The private constructor keeps the class from being instantiated.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

public final class AggregateMode extends EnumHelper
{
	static
	{
		EnumHelper.register
		(
			new EnumHelper.ValueInfo(AggregateMode.class, Integer.class)
			{{
				addConstant("NotDefined", 0L);
				addConstant("aReplace", 1L);
				addConstant("aSum", 2L);
			}}
		);
	}

	private AggregateMode()
	{
	}
}
