/*
 * Names six line dash styles as consecutive int codes from 0 to 5 and registers them with EnumBase
 * when the class loads.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.c.a.pd.internal.enums.EnumBase;

public final class LineDashStyle extends EnumBase
{
	public static final int Solid = 0;
	public static final int Dash = 1;
	public static final int Dot = 2;
	public static final int DashDot = 3;
	public static final int DashDotDot = 4;
	public static final int Custom = 5;
	private static class LineDashStyleDescriptor extends EnumBase.ConstantEnumBuilder
	{
		public LineDashStyleDescriptor()
		{
			// Integer.class matches the int constants, which are widened to long for addConstant.
			super(LineDashStyle.class, Integer.class);
			addConstant("Solid", (long)Solid);
			addConstant("Dash", (long)Dash);
			addConstant("Dot", (long)Dot);
			addConstant("DashDot", (long)DashDot);
			addConstant("DashDotDot", (long)DashDotDot);
			addConstant("Custom", (long)Custom);
		}
	}
	static
	{
		EnumBase.register(new LineDashStyleDescriptor());
	}
	/**
	 * Private, so no instances exist.
	 */
	private LineDashStyle()
	{
	}
}
