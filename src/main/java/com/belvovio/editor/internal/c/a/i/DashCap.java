/*
 * Holds int constants for dash cap kinds, registered by name with Enum when the class initializes;
 * the values are 0, 2 and 3, and 1 is not defined.
 */
package com.belvovio.editor.internal.c.a.i;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class DashCap extends Enum
{
	public static final int Flat = 0;

	public static final int Round = 2;

	public static final int Triangle = 3;
	static
	{
		Enum.register(new DashCapValues());
	}

	private DashCap()
	{
	}

	private static class DashCapValues extends SimpleEnum
	{
		public DashCapValues()
		{
			super(DashCap.class, Integer.class);
			addConstant("Flat", DashCap.Flat);
			addConstant("Round", DashCap.Round);
			addConstant("Triangle", DashCap.Triangle);
		}
	}
}
