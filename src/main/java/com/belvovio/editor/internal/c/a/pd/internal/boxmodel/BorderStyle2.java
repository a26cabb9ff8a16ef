/*
 * Defines the border style values twice, as int constants and as names registered with EnumBase
 * for this class, with each name paired to the same number as its constant; the private
 * constructor means no instances exist.
 */
package com.belvovio.editor.internal.c.a.pd.internal.boxmodel;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class BorderStyle2 extends EnumBase
{
	static
	{
		EnumBase.register(new EnumBase.EnumRegistration(BorderStyle2.class, Integer.class)
		{
			{
				addValue("None", 0L);
				addValue("Dotted", 1L);
				addValue("Dashed", 2L);
				addValue("Solid", 3L);
				addValue("Double", 4L);
				addValue("Groove", 5L);
				addValue("Ridge", 6L);
				addValue("Inset", 7L);
				addValue("Outset", 8L);
			}
		});
	}

	private BorderStyle2()
	{
	}

	public final static int
		NONE = 0,
		DOTTED = 1,
		DASHED = 2,
		SOLID = 3,
		DOUBLE = 4,
		GROOVE = 5,
		RIDGE = 6,
		INSET = 7,
		OUTSET = 8;
}
