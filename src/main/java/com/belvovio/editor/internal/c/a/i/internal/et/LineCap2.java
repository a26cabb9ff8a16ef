/*
 * Defines the integer line cap codes 0, 1 and 2 as constants and registers a matching named enum
 * type. Each code thus also has a name: Butt, Round and ProjectingSquare.
 */
package com.belvovio.editor.internal.c.a.i.internal.et;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * @hide
 * Specifies how the end of a line is drawn.
 */
public final class LineCap2 extends Enum
{
	public static final int BUTT = 0;
	public static final int ROUND = 1;
	public static final int PROJECTING_SQUARE = 2;

	static
	{
		Enum.register(new LineCapEnumType());
	}

	private LineCap2()
	{
	}

	private static final class LineCapEnumType extends Enum.SimpleEnum
	{
		public LineCapEnumType()
		{
			super(LineCap2.class, Integer.class);
			addConstant("Butt", 0L);
			addConstant("Round", 1L);
			addConstant("ProjectingSquare", 2L);
		}
	}
}
