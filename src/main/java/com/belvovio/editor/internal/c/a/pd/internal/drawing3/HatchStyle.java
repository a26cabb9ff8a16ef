package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.c.a.pd.internal.enums.EnumBase;

/**
 * Specifies the different patterns available for hatch brushes.
 */
public final class HatchStyle extends EnumBase
{
	/**
     * A pattern of horizontal lines.
     */
	public static final int Horizontal = 0;
	/**
	 * Min is an alias that shares Horizontal's value, 0.
	 */
	public static final int Min = 0;
	/**
     * A pattern of vertical lines.
     */
	public static final int Vertical = 1;
	/**
     * A pattern of lines on a diagonal from upper left to lower right.
     */
	public static final int ForwardDiagonal = 2;
	/**
     * A pattern of lines on a diagonal from upper right to lower left.
     */
	public static final int BackwardDiagonal = 3;
	/**
     * A pattern of crosshatch lines.
     */
	public static final int Cross = 4;
	/**
     * Specifies cross hatch lines.
     */
	public static final int LargeGrid = 4;
	/**
	 * Cross, LargeGrid and Max all have the value 4. Max is not the largest registered value; that
	 * is SolidDiamond, at 52.
	 */
	public static final int Max = 4;
	/**
	 * DiagonalCross takes 5, and the percent hatches follow at 6 to 17. A value is therefore not
	 * its percentage: Percent05 is 6 and Percent50 is 12.
	 */
	public static final int DiagonalCross = 5;
	/**
     * Specifies a 5 percent hatch. The ratio of foreground color to background color is 5:100.
     */
	public static final int Percent05 = 6;
	/**
     * Specifies a 10 percent hatch. The ratio of foreground color to background color is 10:100.
     */
	public static final int Percent10 = 7;
	/**
     * Specifies a 20 percent hatch. The ratio of foreground color to background color is 20:100.
     */
	public static final int Percent20 = 8;
	/**
     * Specifies a 25 percent hatch. The ratio of foreground color to background color is 25:100.
     */
	public static final int Percent25 = 9;
	/**
     * Specifies a 30 percent hatch. The ratio of foreground color to background color is 30:100.
     */
	public static final int Percent30 = 10;
	/**
     * Specifies a 40 percent hatch. The ratio of foreground color to background color is 40:100.
     */
	public static final int Percent40 = 11;
	/**
     * Specifies a 50 percent hatch. The ratio of foreground color to background color is 50:100.
     */
	public static final int Percent50 = 12;
	/**
     * Specifies a 60 percent hatch. The ratio of foreground color to background color is 60:100.
     */
	public static final int Percent60 = 13;
	/**
     * Specifies a 70 percent hatch. The ratio of foreground color to background color is 70:100.
     */
	public static final int Percent70 = 14;
	/**
     * Specifies a 75 percent hatch. The ratio of foreground color to background color is 75:100.
     */
	public static final int Percent75 = 15;
	/**
     * Specifies an 80 percent hatch. The ratio of foreground color to background color is 80:100.
     */
	public static final int Percent80 = 16;
	/**
     * Specifies a 90 percent hatch. The ratio of foreground color to background color is 90:100.
     */
	public static final int Percent90 = 17;
	/**
	 * The values from here through SolidDiamond run without gaps, from 18 to 52.
	 */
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
	/**
     * Specifies a hatch that has the appearance of horizontally layered bricks.
     */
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
	 * A simple enum, so styles are single values and are never combined. The aliases are
	 * registered under their own names, so the values 0 and 4 each have more than one name.
	 */
	private static final class HatchStyleDescriptor extends EnumBase.ConstantEnumBuilder
	{
		HatchStyleDescriptor()
		{
			// Integer.class matches the int constants, and each constant is widened to long for
			// addConstant.
			super(HatchStyle.class, Integer.class);
			addConstant("Horizontal", (long)Horizontal);
			addConstant("Min", (long)Min);
			addConstant("Vertical", (long)Vertical);
			addConstant("ForwardDiagonal", (long)ForwardDiagonal);
			addConstant("BackwardDiagonal", (long)BackwardDiagonal);
			addConstant("Cross", (long)Cross);
			addConstant("LargeGrid", (long)LargeGrid);
			addConstant("Max", (long)Max);
			addConstant("DiagonalCross", (long)DiagonalCross);
			addConstant("Percent05", (long)Percent05);
			addConstant("Percent10", (long)Percent10);
			addConstant("Percent20", (long)Percent20);
			addConstant("Percent25", (long)Percent25);
			addConstant("Percent30", (long)Percent30);
			addConstant("Percent40", (long)Percent40);
			addConstant("Percent50", (long)Percent50);
			addConstant("Percent60", (long)Percent60);
			addConstant("Percent70", (long)Percent70);
			addConstant("Percent75", (long)Percent75);
			addConstant("Percent80", (long)Percent80);
			addConstant("Percent90", (long)Percent90);
			addConstant("LightDownwardDiagonal", (long)LightDownwardDiagonal);
			addConstant("LightUpwardDiagonal", (long)LightUpwardDiagonal);
			addConstant("DarkDownwardDiagonal", (long)DarkDownwardDiagonal);
			addConstant("DarkUpwardDiagonal", (long)DarkUpwardDiagonal);
			addConstant("WideDownwardDiagonal", (long)WideDownwardDiagonal);
			addConstant("WideUpwardDiagonal", (long)WideUpwardDiagonal);
			addConstant("LightVertical", (long)LightVertical);
			addConstant("LightHorizontal", (long)LightHorizontal);
			addConstant("NarrowVertical", (long)NarrowVertical);
			addConstant("NarrowHorizontal", (long)NarrowHorizontal);
			addConstant("DarkVertical", (long)DarkVertical);
			addConstant("DarkHorizontal", (long)DarkHorizontal);
			addConstant("DashedDownwardDiagonal", (long)DashedDownwardDiagonal);
			addConstant("DashedUpwardDiagonal", (long)DashedUpwardDiagonal);
			addConstant("DashedHorizontal", (long)DashedHorizontal);
			addConstant("DashedVertical", (long)DashedVertical);
			addConstant("SmallConfetti", (long)SmallConfetti);
			addConstant("LargeConfetti", (long)LargeConfetti);
			addConstant("ZigZag", (long)ZigZag);
			addConstant("Wave", (long)Wave);
			addConstant("DiagonalBrick", (long)DiagonalBrick);
			addConstant("HorizontalBrick", (long)HorizontalBrick);
			addConstant("Weave", (long)Weave);
			addConstant("Plaid", (long)Plaid);
			addConstant("Divot", (long)Divot);
			addConstant("DottedGrid", (long)DottedGrid);
			addConstant("DottedDiamond", (long)DottedDiamond);
			addConstant("Shingle", (long)Shingle);
			addConstant("Trellis", (long)Trellis);
			addConstant("Sphere", (long)Sphere);
			addConstant("SmallGrid", (long)SmallGrid);
			addConstant("SmallCheckerBoard", (long)SmallCheckerBoard);
			addConstant("LargeCheckerBoard", (long)LargeCheckerBoard);
			addConstant("OutlinedDiamond", (long)OutlinedDiamond);
			addConstant("SolidDiamond", (long)SolidDiamond);
		}
	}

	static
	{
		// Registration runs once, when the class is first initialized.
		EnumBase.register(new HatchStyleDescriptor());
	}

	private HatchStyle()
	{
	}
}
