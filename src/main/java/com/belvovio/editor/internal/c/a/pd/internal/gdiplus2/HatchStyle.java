package com.belvovio.editor.internal.c.a.pd.internal.gdiplus2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Specifies the different patterns available for HatchBrush objects.
 */
public final class HatchStyle extends EnumBase
{

    /**
     * A pattern of horizontal lines.
     */
    public static final int HatchStyleHorizontal = 0;
    /**
     * A pattern of vertical lines.
     */
    public static final int HatchStyleVertical = 1;
    /**
     * A pattern of lines on a diagonal from upper left to lower right.
     */
    public static final int HatchStyleForwardDiagonal = 2;
    /**
     * A pattern of lines on a diagonal from upper right to lower left.
     */
    public static final int HatchStyleBackwardDiagonal = 3;
    /**
     * A pattern of horizontal and vertical lines that cross.
     */
    public static final int HatchStyleLargeGrid = 4;
    /**
     * A pattern of forward and backward diagonal lines that cross.
     */
    public static final int HatchStyleDiagonalCross = 5;
    /**
     * A pattern of dots and dashes representing 5-percent density.
     */
    public static final int HatchStyle05Percent = 6;
    /**
     * A pattern of dots and dashes representing 10-percent density.
     */
    public static final int HatchStyle10Percent = 7;
    /**
     * A pattern of dots and dashes representing 20-percent density.
     */
    public static final int HatchStyle20Percent = 8;
    /**
     * A pattern of dots and dashes representing 25-percent density.
     */
    public static final int HatchStyle25Percent = 9;
    /**
     * A pattern of dots and dashes representing 30-percent density.
     */
    public static final int HatchStyle30Percent = 10;
    /**
     * A pattern of dots and dashes representing 40-percent density.
     */
    public static final int HatchStyle40Percent = 11;
    /**
     * A pattern of dots and dashes representing 50-percent density.
     */
    public static final int HatchStyle50Percent = 12;
    /**
     * A pattern of dots and dashes representing 60-percent density.
     */
    public static final int HatchStyle60Percent = 13;
    /**
     * A pattern of dots and dashes representing 70-percent density.
     */
    public static final int HatchStyle70Percent = 14;
    /**
     * A pattern of dots and dashes representing 75-percent density.
     */
    public static final int HatchStyle75Percent = 15;
    /**
     * A pattern of dots and dashes representing 80-percent density.
     */
    public static final int HatchStyle80Percent = 16;
    /**
     * A pattern of dots and dashes representing 90-percent density.
     */
    public static final int HatchStyle90Percent = 17;
    /**
     * Specifies diagonal lines that slant to the left from top points to
     * bottom points and are spaced 50 percent further apart than on a
     * forward diagonal.
     */
    public static final int HatchStyleLightDownwardDiagonal = 18;
    /**
     * Specifies diagonal lines that slant to the right from top points to
     * bottom points and are spaced 50 percent further apart than on a
     * forward diagonal.
     */
    public static final int HatchStyleLightUpwardDiagonal = 19;
    /**
     * Specifies dark downward diagonal lines.
     */
    public static final int HatchStyleDarkDownwardDiagonal = 20;
    /**
     * Specifies dark upward diagonal lines.
     */
    public static final int HatchStyleDarkUpwardDiagonal = 21;
    /**
     * Specifies diagonal lines that slant to the left from top points to
     * bottom points and are spaced 50 percent further apart and are twice
     * as thick as those of HatchStyleBackwardDiagonal.
     */
    public static final int HatchStyleWideDownwardDiagonal = 22;
    /**
     * Specifies wide diagonal lines that slant to the right from top
     * points to bottom points.
     */
    public static final int HatchStyleWideUpwardDiagonal = 23;
    /**
     * Specifies vertical lines that are spaced 50 percent further apart
     * than those of HatchStyleVertical.
     */
    public static final int HatchStyleLightVertical = 24;
    /**
     * Specifies horizontal lines that are spaced 50 percent further apart
     * than those of HatchStyleHorizontal.
     */
    public static final int HatchStyleLightHorizontal = 25;
    /**
     * Specifies narrowly spaced vertical lines.
     */
    public static final int HatchStyleNarrowVertical = 26;
    /**
     * Specifies narrowly spaced horizontal lines.
     */
    public static final int HatchStyleNarrowHorizontal = 27;
    /**
     * Specifies vertical lines that are spaced closer together than those
     * of HatchStyleLightVertical.
     */
    public static final int HatchStyleDarkVertical = 28;
    /**
     * Specifies horizontal lines that are spaced 75 percent closer together
     * than HatchStyleLightHorizontal.
     */
    public static final int HatchStyleDarkHorizontal = 29;
    /**
     * Specifies dashed diagonal lines, that slant to the right from top
     * points to bottom points.
     */
    public static final int HatchStyleDashedDownwardDiagonal = 30;
    /**
     * Specifies dashed diagonal lines, that slant to the left from top
     * points to bottom points.
     */
    public static final int HatchStyleDashedUpwardDiagonal = 31;
    /**
     * Specifies dashed horizontal lines.
     */
    public static final int HatchStyleDashedHorizontal = 32;
    /**
     * Specifies dashed vertical lines.
     */
    public static final int HatchStyleDashedVertical = 33;
    /**
     * Specifies a hatch that has the appearance of confetti.
     */
    public static final int HatchStyleSmallConfetti = 34;
    /**
     * Specifies a hatch that has the appearance of confetti, and is 
     * composed of larger pieces than HatchStyleSmallConfetti.
     */
    public static final int HatchStyleLargeConfetti = 35;
    /**
     * Specifies horizontal lines that are composed of zigzags.
     */
    public static final int HatchStyleZigZag = 36;
    /**
     * Specifies horizontal lines that are composed of tildes.
     */
    public static final int HatchStyleWave = 37;
    /**
     * Specifies a pattern of brick-like shapes arranged diagonally.
     */
    public static final int HatchStyleDiagonalBrick = 38;
    /**
     * Specifies a pattern of brick-like shapes arranged horizontally.
     */
    public static final int HatchStyleHorizontalBrick = 39;
    /**
     * Specifies a hatch that has the appearance of woven horizontal and vertical strips.
     */
    public static final int HatchStyleWeave = 40;
    /**
     * Specifies a hatch that has the appearance of a plaid material.
     */
    public static final int HatchStylePlaid = 41;
    /**
     * Specifies a hatch that has the appearance of divots.
     */
    public static final int HatchStyleDivot = 42;
    /**
     * Specifies horizontal and vertical lines, composed of dots, that cross each other.
     */
    public static final int HatchStyleDottedGrid = 43;
    /**
     * Specifies forward diagonal and backward diagonal lines, each composed
     * of dots, that cross each other.
     */
    public static final int HatchStyleDottedDiamond = 44;
    /**
     * Specifies a hatch that has the appearance of shingles arranged on a slant.
     */
    public static final int HatchStyleShingle = 45;
    /**
     * Specifies a hatch that has the appearance of a trellis.
     */
    public static final int HatchStyleTrellis = 46;
    /**
     * Specifies a hatch that has the appearance of spheres laid adjacent to one another.
     */
    public static final int HatchStyleSphere = 47;
    /**
     * A pattern of small horizontal and vertical lines that cross.
     */
    public static final int HatchStyleSmallGrid = 48;
    /**
     * Specifies a hatch that has the appearance of a checkerboard.
     */
    public static final int HatchStyleSmallCheckerBoard = 49;
    /**
     * Specifies a hatch that has the appearance of a checkerboard with squares that are twice the size of HatchStyleSmallCheckerBoard.
     */
    public static final int HatchStyleLargeCheckerBoard = 50;
    /**
     * Specifies a hatch that has the appearance of outlined diamonds.
     */
    public static final int HatchStyleOutlinedDiamond = 51;
    /**
     * Specifies a hatch that has the appearance of solid diamonds.
     */
    public static final int HatchStyleSolidDiamond = 52;

    /**
     * Never instantiated. Styles are plain ints from 0 to 52 with no gaps, 53 in all.
     */
    private HatchStyle()
    {
    }

    // register the enum
    static
    {
        // Runs once at class initialization. Reading a constant field alone does not trigger it,
        // because those fields are compile-time constants.
        register(new HatchStyleConstants());
    }

    // enum descriptor class
    private static final class HatchStyleConstants extends ConstantEnumBuilder
    {
        HatchStyleConstants()
        {
            // Every name and value below repeats a public field above, in the same order. A change
            // to one list has to be made in the other.
            super(HatchStyle.class, Integer.class);
            // Styles 0 to 5 are the plain line and grid patterns.
            addConstant("HatchStyleHorizontal", 0);
            addConstant("HatchStyleVertical", 1);
            addConstant("HatchStyleForwardDiagonal", 2);
            addConstant("HatchStyleBackwardDiagonal", 3);
            addConstant("HatchStyleLargeGrid", 4);
            addConstant("HatchStyleDiagonalCross", 5);
            // The number in a name is a density, not the value. HatchStyle05Percent is 6,
            // HatchStyle25Percent is 9 and HatchStyle90Percent is 17. The twelve density styles
            // occupy 6 through 17.
            addConstant("HatchStyle05Percent", 6);
            addConstant("HatchStyle10Percent", 7);
            addConstant("HatchStyle20Percent", 8);
            addConstant("HatchStyle25Percent", 9);
            addConstant("HatchStyle30Percent", 10);
            addConstant("HatchStyle40Percent", 11);
            addConstant("HatchStyle50Percent", 12);
            addConstant("HatchStyle60Percent", 13);
            addConstant("HatchStyle70Percent", 14);
            addConstant("HatchStyle75Percent", 15);
            addConstant("HatchStyle80Percent", 16);
            addConstant("HatchStyle90Percent", 17);
            // From 18 to 33 the light, dark, wide, narrow and dashed line variants come in pairs
            // on consecutive values.
            addConstant("HatchStyleLightDownwardDiagonal", 18);
            addConstant("HatchStyleLightUpwardDiagonal", 19);
            addConstant("HatchStyleDarkDownwardDiagonal", 20);
            addConstant("HatchStyleDarkUpwardDiagonal", 21);
            addConstant("HatchStyleWideDownwardDiagonal", 22);
            addConstant("HatchStyleWideUpwardDiagonal", 23);
            addConstant("HatchStyleLightVertical", 24);
            addConstant("HatchStyleLightHorizontal", 25);
            addConstant("HatchStyleNarrowVertical", 26);
            addConstant("HatchStyleNarrowHorizontal", 27);
            addConstant("HatchStyleDarkVertical", 28);
            addConstant("HatchStyleDarkHorizontal", 29);
            addConstant("HatchStyleDashedDownwardDiagonal", 30);
            addConstant("HatchStyleDashedUpwardDiagonal", 31);
            addConstant("HatchStyleDashedHorizontal", 32);
            addConstant("HatchStyleDashedVertical", 33);
            // Styles 34 to 52 are the textured patterns. Related styles are not always adjacent:
            // HatchStyleSmallGrid is 48, while HatchStyleLargeGrid is 4.
            addConstant("HatchStyleSmallConfetti", 34);
            addConstant("HatchStyleLargeConfetti", 35);
            addConstant("HatchStyleZigZag", 36);
            addConstant("HatchStyleWave", 37);
            addConstant("HatchStyleDiagonalBrick", 38);
            addConstant("HatchStyleHorizontalBrick", 39);
            addConstant("HatchStyleWeave", 40);
            addConstant("HatchStylePlaid", 41);
            addConstant("HatchStyleDivot", 42);
            addConstant("HatchStyleDottedGrid", 43);
            addConstant("HatchStyleDottedDiamond", 44);
            addConstant("HatchStyleShingle", 45);
            addConstant("HatchStyleTrellis", 46);
            addConstant("HatchStyleSphere", 47);
            addConstant("HatchStyleSmallGrid", 48);
            addConstant("HatchStyleSmallCheckerBoard", 49);
            addConstant("HatchStyleLargeCheckerBoard", 50);
            addConstant("HatchStyleOutlinedDiamond", 51);
            // HatchStyleSolidDiamond, 52, is the highest value, so the full set spans 0 to 52
            // inclusive. A new style would take 53.
            addConstant("HatchStyleSolidDiamond", 52);
        }
    }
}
