/*
 * Declares the hatch pattern styles as int constants from 0 to 52 and registers each one by
 * display name with EnumBase when the class initializes. Several names share a value, so 56 names
 * map to 53 distinct values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class HatchStyle extends EnumBase {
	/**
	 * MIN is an alias of HORIZONTAL; both are 0.
	 */
	public static final int MIN = 0;
	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;
	public static final int FORWARD_DIAGONAL = 2;
	public static final int BACKWARD_DIAGONAL = 3;
	/**
	 * CROSS, LARGE_GRID and MAX all hold 4, so MAX marks 4 even though later constants run up to
	 * 52.
	 */
	public static final int CROSS = 4;
	public static final int LARGE_GRID = 4;
	public static final int MAX = 4;
	/**
	 * Numbering resumes at 5 after the three names for 4 and then rises by one per constant with
	 * no gaps, up to SOLID_DIAMOND at 52.
	 */
	public static final int DIAGONAL_CROSS = 5;
	/**
	 * The PERCENT names are ordered by the percentage in their name but valued by position, so
	 * PERCENT05 is 6 and PERCENT90 is 17; the value is not the percentage.
	 */
	public static final int PERCENT05 = 6;
	public static final int PERCENT10 = 7;
	public static final int PERCENT20 = 8;
	public static final int PERCENT25 = 9;
	public static final int PERCENT30 = 10;
	public static final int PERCENT40 = 11;
	public static final int PERCENT50 = 12;
	public static final int PERCENT60 = 13;
	public static final int PERCENT70 = 14;
	public static final int PERCENT75 = 15;
	public static final int PERCENT80 = 16;
	public static final int PERCENT90 = 17;
	public static final int LIGHT_DOWNWARD_DIAGONAL = 18;
	public static final int LIGHT_UPWARD_DIAGONAL = 19;
	public static final int DARK_DOWNWARD_DIAGONAL = 20;
	public static final int DARK_UPWARD_DIAGONAL = 21;
	public static final int WIDE_DOWNWARD_DIAGONAL = 22;
	public static final int WIDE_UPWARD_DIAGONAL = 23;
	public static final int LIGHT_VERTICAL = 24;
	public static final int LIGHT_HORIZONTAL = 25;
	public static final int NARROW_VERTICAL = 26;
	public static final int NARROW_HORIZONTAL = 27;
	public static final int DARK_VERTICAL = 28;
	public static final int DARK_HORIZONTAL = 29;
	public static final int DASHED_DOWNWARD_DIAGONAL = 30;
	public static final int DASHED_UPWARD_DIAGONAL = 31;
	public static final int DASHED_HORIZONTAL = 32;
	public static final int DASHED_VERTICAL = 33;
	public static final int SMALL_CONFETTI = 34;
	public static final int LARGE_CONFETTI = 35;
	public static final int ZIG_ZAG = 36;
	public static final int WAVE = 37;
	public static final int DIAGONAL_BRICK = 38;
	public static final int HORIZONTAL_BRICK = 39;
	public static final int WEAVE = 40;
	public static final int PLAID = 41;
	public static final int DIVOT = 42;
	public static final int DOTTED_GRID = 43;
	public static final int DOTTED_DIAMOND = 44;
	public static final int SHINGLE = 45;
	public static final int TRELLIS = 46;
	public static final int SPHERE = 47;
	public static final int SMALL_GRID = 48;
	public static final int SMALL_CHECKER_BOARD = 49;
	public static final int LARGE_CHECKER_BOARD = 50;
	public static final int OUTLINED_DIAMOND = 51;
	public static final int SOLID_DIAMOND = 52;

	static {
		// Runs once when the class is initialized; because the fields are constant variables,
		// reading HatchStyle.HORIZONTAL elsewhere does not by itself initialize the class or
		// perform this registration. The builder is an anonymous subclass whose instance
		// initializer makes the addConstant calls, so all names are added before register receives
		// it.
		EnumBase.register(new EnumBase.ConstantEnumBuilder(HatchStyle.class, Integer.class) {
			{
				// Horizontal is added before its alias Min, and only these two calls differ from
				// the declaration order.
				addConstant("Horizontal", HORIZONTAL);
				addConstant("Min", MIN);
				addConstant("Vertical", VERTICAL);
				addConstant("ForwardDiagonal", FORWARD_DIAGONAL);
				addConstant("BackwardDiagonal", BACKWARD_DIAGONAL);
				// Three names, Cross, LargeGrid and Max, are registered for the value 4.
				addConstant("Cross", CROSS);
				addConstant("LargeGrid", LARGE_GRID);
				addConstant("Max", MAX);
				addConstant("DiagonalCross", DIAGONAL_CROSS);
				// Display names use the mixed-case form of the field name, with the leading zero
				// kept in Percent05.
				addConstant("Percent05", PERCENT05);
				addConstant("Percent10", PERCENT10);
				addConstant("Percent20", PERCENT20);
				addConstant("Percent25", PERCENT25);
				addConstant("Percent30", PERCENT30);
				addConstant("Percent40", PERCENT40);
				addConstant("Percent50", PERCENT50);
				addConstant("Percent60", PERCENT60);
				addConstant("Percent70", PERCENT70);
				addConstant("Percent75", PERCENT75);
				addConstant("Percent80", PERCENT80);
				addConstant("Percent90", PERCENT90);
				addConstant("LightDownwardDiagonal", LIGHT_DOWNWARD_DIAGONAL);
				addConstant("LightUpwardDiagonal", LIGHT_UPWARD_DIAGONAL);
				addConstant("DarkDownwardDiagonal", DARK_DOWNWARD_DIAGONAL);
				addConstant("DarkUpwardDiagonal", DARK_UPWARD_DIAGONAL);
				addConstant("WideDownwardDiagonal", WIDE_DOWNWARD_DIAGONAL);
				addConstant("WideUpwardDiagonal", WIDE_UPWARD_DIAGONAL);
				addConstant("LightVertical", LIGHT_VERTICAL);
				addConstant("LightHorizontal", LIGHT_HORIZONTAL);
				addConstant("NarrowVertical", NARROW_VERTICAL);
				addConstant("NarrowHorizontal", NARROW_HORIZONTAL);
				addConstant("DarkVertical", DARK_VERTICAL);
				addConstant("DarkHorizontal", DARK_HORIZONTAL);
				addConstant("DashedDownwardDiagonal", DASHED_DOWNWARD_DIAGONAL);
				addConstant("DashedUpwardDiagonal", DASHED_UPWARD_DIAGONAL);
				addConstant("DashedHorizontal", DASHED_HORIZONTAL);
				addConstant("DashedVertical", DASHED_VERTICAL);
				addConstant("SmallConfetti", SMALL_CONFETTI);
				addConstant("LargeConfetti", LARGE_CONFETTI);
				addConstant("ZigZag", ZIG_ZAG);
				addConstant("Wave", WAVE);
				addConstant("DiagonalBrick", DIAGONAL_BRICK);
				addConstant("HorizontalBrick", HORIZONTAL_BRICK);
				addConstant("Weave", WEAVE);
				addConstant("Plaid", PLAID);
				addConstant("Divot", DIVOT);
				addConstant("DottedGrid", DOTTED_GRID);
				addConstant("DottedDiamond", DOTTED_DIAMOND);
				addConstant("Shingle", SHINGLE);
				addConstant("Trellis", TRELLIS);
				addConstant("Sphere", SPHERE);
				addConstant("SmallGrid", SMALL_GRID);
				addConstant("SmallCheckerBoard", SMALL_CHECKER_BOARD);
				addConstant("LargeCheckerBoard", LARGE_CHECKER_BOARD);
				addConstant("OutlinedDiamond", OUTLINED_DIAMOND);
				// The last and highest value, 52.
				addConstant("SolidDiamond", SOLID_DIAMOND);
			}
		});
	}
}
