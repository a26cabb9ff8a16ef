/*
 * Named int codes for the preset bevel shapes, from NONE at 0 through SOFT_ROUND at 12, in the
 * same order and with the same values as BevelType.
 */
package com.belvovio.editor.internal.c.a.c;

//Specifies the style of a bevel transform effect.
public final class BevelPresetType
{
	private BevelPresetType() {}

	public static final int NONE = 0;

	public static final int ANGLE = 1;

	public static final int ART_DECO = 2;

	public static final int CIRCLE = 3;

	public static final int CONVEX = 4;

	public static final int COOL_SLANT = 5;

	public static final int CROSS = 6;

	public static final int DIVOT = 7;

	public static final int HARD_EDGE = 8;

	public static final int RELAXED_INSET = 9;

	public static final int RIBLET = 10;

	public static final int SLOPE = 11;

	public static final int SOFT_ROUND = 12;
}
