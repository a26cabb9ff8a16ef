package com.belvovio.editor.internal.c.a.i;

import com.belvovio.editor.internal.c.a.e.system.Enum;

//
// Specifies the style of line caps used to start and end lines that make up a shape.
//
public final class LineCap extends Enum
{
	public static final int Flat = 0;

	public static final int Square = 1;

	//
	// The line caps are rounded ends.
	//
	public static final int Round = 2;

	//
	// The line caps are triangular ends.
	//
	public static final int Triangle = 3;

	/**
	 * Anchor caps start at 16, above the plain caps 0 to 3.
	 */
	public static final int NoAnchor = 16;

	public static final int SquareAnchor = 17;

	public static final int RoundAnchor = 18;

	public static final int DiamondAnchor = 19;

	public static final int ArrowAnchor = 20;

	/**
	 * Masks bits 4 to 7 (0xF0). Anchor caps give a nonzero result, e.g. 18 & 240 = 16, while Flat
	 * through Triangle give 0 and Custom (255) gives 240.
	 */
	public static final int AnchorMask = 240;

	public static final int Custom = 255;

	private LineCap()
	{
	}

	private static final class LineCapConstants extends Enum.SimpleEnum
	{
		LineCapConstants()
		{
			super(LineCap.class, Integer.class);
			addConstant("Flat", 0L);
			addConstant("Square", 1L);
			addConstant("Round", 2L);
			addConstant("Triangle", 3L);
			addConstant("NoAnchor", 16L);
			addConstant("SquareAnchor", 17L);
			addConstant("RoundAnchor", 18L);
			addConstant("DiamondAnchor", 19L);
			addConstant("ArrowAnchor", 20L);
			addConstant("AnchorMask", 240L);
			addConstant("Custom", 255L);
		}
	}

	static
	{
		Enum.register(new LineCapConstants());
	}
}
