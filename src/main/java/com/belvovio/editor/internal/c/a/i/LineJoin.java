package com.belvovio.editor.internal.c.a.i;

import com.belvovio.editor.internal.c.a.e.system.Enum;

//
// Specifies how the joins between lines are drawn.
//
public final class LineJoin extends Enum
{
	//
	// The miter join is a regular join with sharp (angled) corners.
	//
	public static final int Miter = 0;

	//
	// The bevel join is a diagonal corner between two lines.
	//
	public static final int Bevel = 1;

	//
	// The round join is a rounded join.
	//
	public static final int Round = 2;

	/**
	 * MiterClipped takes 3, next after Round, so values 0 to 3 are contiguous; the table below
	 * must register it with the same value.
	 */
	public static final int MiterClipped = 3;

	private LineJoin()
	{
	}

	private static final class LineJoinConstants extends Enum.SimpleEnum
	{
		LineJoinConstants()
		{
			super(LineJoin.class, Integer.class);
			addConstant("Miter", 0L);
			addConstant("Bevel", 1L);
			addConstant("Round", 2L);
			addConstant("MiterClipped", 3L);
		}
	}

	static
	{
		Enum.register(new LineJoinConstants());
	}
}
