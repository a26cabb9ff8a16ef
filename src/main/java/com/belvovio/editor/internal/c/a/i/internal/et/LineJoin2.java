/*
 * Defines the integer line join codes 0, 1 and 2 as constants and registers a matching named enum
 * type. Each code thus also has a name: Miter, Round and Bevel.
 */
package com.belvovio.editor.internal.c.a.i.internal.et;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * @hide
 * Specifies how consecutive line segments are joined.
 */
public final class LineJoin2 extends Enum
{
	public static final int MITER = 0;
	public static final int ROUND = 1;
	public static final int BEVEL = 2;

	static
	{
		Enum.register(new LineJoinEnumType());
	}

	private LineJoin2()
	{
	}

	private static final class LineJoinEnumType extends Enum.SimpleEnum
	{
		public LineJoinEnumType()
		{
			super(LineJoin2.class, Integer.class);
			addConstant("Miter", 0L);
			addConstant("Round", 1L);
			addConstant("Bevel", 2L);
		}
	}
}
