/*
 * Defines five spacing rule codes, 0 to 4, and registers each field name with its value in
 * EnumHelper when the class loads.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

public final class MathSpacingRules extends EnumHelper
{

	public static final int SingleSpacingGap = 0;
	public static final int OneAndHalfSpacingGap = 1;
	public static final int DoubleSpacingGap = 2;
	/**
	 * The codes match MathRowSpacingRule value for value: three gap sizes at 0 to 2, then Exactly
	 * at 3 and Multiple at 4.
	 */
	public static final int Exactly = 3;
	public static final int Multiple = 4;

	static
	{
		{
			EnumHelper.register(new EnumHelper.ValueInfo(MathSpacingRules.class, Integer.class)
			{
				{
					addConstant("SingleSpacingGap", SingleSpacingGap);
					addConstant("OneAndHalfSpacingGap", OneAndHalfSpacingGap);
					addConstant("DoubleSpacingGap", DoubleSpacingGap);
					addConstant("Exactly", Exactly);
					addConstant("Multiple", Multiple);
				}
			});
		}
	}

	private MathSpacingRules()
	{
	}

}
