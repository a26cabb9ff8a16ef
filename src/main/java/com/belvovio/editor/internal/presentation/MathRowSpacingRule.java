package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

/**
 * Specifies the vertical spacing rule to use between rows.
 */
public final class MathRowSpacingRule extends EnumHelper
{

	/**
	 * Spacing between rows is one line gap.
	 */
	public static final int SingleLineGap = 0;
	/**
	 * Spacing between rows is one and a half line gap.
	 */
	public static final int OneAndAHalfLineGap = 1;
	/**
	 * Spacing between rows is two line gap.
	 */
	public static final int TwoLineGap = 2;
	/**
	 * Spacing between rows is exactly the value specified.
	 */
	public static final int Exactly = 3;
	/**
	 * Spacing between rows is a multiple of the single line gap.
	 */
	public static final int Multiple = 4;

	/**
	 * Registers the names with EnumHelper. Keep this list in step with the constants above.
	 */
	static
	{
		{
			EnumHelper.register(new EnumHelper.ValueInfo(MathRowSpacingRule.class, Integer.class)
			{
				{
					addConstant("SingleLineGap", SingleLineGap);
					addConstant("OneAndAHalfLineGap", OneAndAHalfLineGap);
					addConstant("TwoLineGap", TwoLineGap);
					addConstant("Exactly", Exactly);
					addConstant("Multiple", Multiple);
				}
			});
		}
	}

	/**
	 * Private: the class only holds int constants.
	 */
	private MathRowSpacingRule()
	{
	}
}
