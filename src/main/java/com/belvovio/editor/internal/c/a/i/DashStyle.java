package com.belvovio.editor.internal.c.a.i;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Specifies the style of dashed lines drawn with a Pen object.
 */
public final class DashStyle extends Enum
{
	/**
	 * Specifies a solid line.
	 */
	public static final int Solid = 0;

	/**
	 * Specifies a dashed line.
	 */
	public static final int Dash = 1;

	/**
	 * Specifies a dotted line.
	 */
	public static final int Dot = 2;

	/**
	 * Specifies a line with alternating dashes and dots.
	 */
	public static final int DashDot = 3;

	/**
	 * Specifies a line with alternating dashes and double dots.
	 */
	public static final int DashDotDot = 4;

	/**
	 * Specifies a user-defined custom dash style.
	 */
	public static final int Custom = 5;
	/**
	 * Registers the name and value pairs once, at class load.
	 */
	static
	{
		Enum.register(new DashStyleValues());
	}

	private DashStyle()
	{
	}

	private static class DashStyleValues extends SimpleEnum
	{
		public DashStyleValues()
		{
			// The value type is Integer to match the int fields. A new style needs both a field
			// and an addConstant call here.
			super(DashStyle.class, Integer.class);
			addConstant("Solid", DashStyle.Solid);
			addConstant("Dash", DashStyle.Dash);
			addConstant("Dot", DashStyle.Dot);
			addConstant("DashDot", DashStyle.DashDot);
			addConstant("DashDotDot", DashStyle.DashDotDot);
			addConstant("Custom", DashStyle.Custom);
		}
	}
}
