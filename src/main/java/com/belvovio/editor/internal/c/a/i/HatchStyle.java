/*
 * Named integer codes for hatch fill patterns, kept as plain int fields and mirrored into a
 * name/value table that the static block hands to Enum.register. The nested Constants class builds
 * that table, so the int fields and its addConstant calls must list the same names and values.
 * Several names are aliases for one code, so a value alone does not pick out a single name.
 */
package com.belvovio.editor.internal.c.a.i;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class HatchStyle extends Enum
{
	/**
	 * Runs once when the class is initialized; reading the int fields below does not trigger it,
	 * because Java inlines compile-time constants at the place they are used.
	 */
	static
	{
		Enum.register(new Constants());
	}
	
	/**
	 * Private so no instance is ever made; the class only carries the codes.
	 */
	private HatchStyle()
	{
	}

	public static final int Horizontal = 0;
	/**
	 * Min shares the code 0 with Horizontal.
	 */
	public static final int Min = 0;
	public static final int Vertical = 1;
	public static final int ForwardDiagonal = 2;
	public static final int BackwardDiagonal = 3;
	public static final int Cross = 4;
	/**
	 * LargeGrid and Max share the code 4 with Cross.
	 */
	public static final int LargeGrid = 4;
	public static final int Max = 4;
	public static final int DiagonalCross = 5;
	/**
	 * From here on each code is one more than the one before, ending at 52.
	 */
	public static final int Percent05 = 6;
	public static final int Percent10 = 7;
	public static final int Percent20 = 8;
	public static final int Percent25 = 9;
	public static final int Percent30 = 10;
	public static final int Percent40 = 11;
	public static final int Percent50 = 12;
	public static final int Percent60 = 13;
	public static final int Percent70 = 14;
	public static final int Percent75 = 15;
	public static final int Percent80 = 16;
	public static final int Percent90 = 17;
	public static final int LightDownwardDiagonal = 18;
	public static final int LightUpwardDiagonal = 19;
	public static final int DarkDownwardDiagonal = 20;
	public static final int DarkUpwardDiagonal = 21;
	public static final int WideDownwardDiagonal = 22;
	public static final int WideUpwardDiagonal = 23;
	public static final int LightVertical = 24;
	public static final int LightHorizontal = 25;
	public static final int NarrowVertical = 26;
	public static final int NarrowHorizontal = 27;
	public static final int DarkVertical = 28;
	public static final int DarkHorizontal = 29;
	public static final int DashedDownwardDiagonal = 30;
	public static final int DashedUpwardDiagonal = 31;
	public static final int DashedHorizontal = 32;
	public static final int DashedVertical = 33;
	public static final int SmallConfetti = 34;
	public static final int LargeConfetti = 35;
	public static final int ZigZag = 36;
	public static final int Wave = 37;
	public static final int DiagonalBrick = 38;
	public static final int HorizontalBrick = 39;
	public static final int Weave = 40;
	public static final int Plaid = 41;
	public static final int Divot = 42;
	public static final int DottedGrid = 43;
	public static final int DottedDiamond = 44;
	public static final int Shingle = 45;
	public static final int Trellis = 46;
	public static final int Sphere = 47;
	public static final int SmallGrid = 48;
	public static final int SmallCheckerBoard = 49;
	public static final int LargeCheckerBoard = 50;
	public static final int OutlinedDiamond = 51;
	public static final int SolidDiamond = 52;
	

	/**
	 * Table of every name and value registered for HatchStyle; each entry copies one int field
	 * above, widened to a long.
	 */
	private static final class Constants extends Enum.SimpleEnum
	{
		Constants()
		{
			// Binds the table to HatchStyle and declares Integer as the value type, matching the
			// int fields.
			super(HatchStyle.class, Integer.class);
			
			// Entries are added in ascending value order, the same order as the fields.
			addConstant("Horizontal", 0L);
			// Alias entries are registered alongside the primary names, so 0 appears twice in the
			// table and 4 three times.
			addConstant("Min", 0L);
			addConstant("Vertical", 1L);
			addConstant("ForwardDiagonal", 2L);
			addConstant("BackwardDiagonal", 3L);
			addConstant("Cross", 4L);
			addConstant("LargeGrid", 4L);
			addConstant("Max", 4L);
			addConstant("DiagonalCross", 5L);
			// Adding a pattern means adding both an int field and a matching entry here, with the
			// same name and value.
			addConstant("Percent05", 6L);
			addConstant("Percent10", 7L);
			addConstant("Percent20", 8L);
			addConstant("Percent25", 9L);
			addConstant("Percent30", 10L);
			addConstant("Percent40", 11L);
			addConstant("Percent50", 12L);
			addConstant("Percent60", 13L);
			addConstant("Percent70", 14L);
			addConstant("Percent75", 15L);
			addConstant("Percent80", 16L);
			addConstant("Percent90", 17L);
			addConstant("LightDownwardDiagonal", 18L);
			addConstant("LightUpwardDiagonal", 19L);
			addConstant("DarkDownwardDiagonal", 20L);
			addConstant("DarkUpwardDiagonal", 21L);
			addConstant("WideDownwardDiagonal", 22L);
			addConstant("WideUpwardDiagonal", 23L);
			addConstant("LightVertical", 24L);
			addConstant("LightHorizontal", 25L);
			addConstant("NarrowVertical", 26L);
			addConstant("NarrowHorizontal", 27L);
			addConstant("DarkVertical", 28L);
			addConstant("DarkHorizontal", 29L);
			addConstant("DashedDownwardDiagonal", 30L);
			addConstant("DashedUpwardDiagonal", 31L);
			addConstant("DashedHorizontal", 32L);
			addConstant("DashedVertical", 33L);
			addConstant("SmallConfetti", 34L);
			addConstant("LargeConfetti", 35L);
			addConstant("ZigZag", 36L);
			addConstant("Wave", 37L);
			addConstant("DiagonalBrick", 38L);
			addConstant("HorizontalBrick", 39L);
			addConstant("Weave", 40L);
			addConstant("Plaid", 41L);
			addConstant("Divot", 42L);
			addConstant("DottedGrid", 43L);
			addConstant("DottedDiamond", 44L);
			addConstant("Shingle", 45L);
			addConstant("Trellis", 46L);
			addConstant("Sphere", 47L);
			addConstant("SmallGrid", 48L);
			addConstant("SmallCheckerBoard", 49L);
			addConstant("LargeCheckerBoard", 50L);
			addConstant("OutlinedDiamond", 51L);
			addConstant("SolidDiamond", 52L);
		}
	}
}
