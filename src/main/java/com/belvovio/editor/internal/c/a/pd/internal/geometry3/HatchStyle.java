package com.belvovio.editor.internal.c.a.pd.internal.geometry3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 Specifies the different patterns available for HatchBrush objects.
 */
public final class HatchStyle extends EnumBase {
    /**
     Specifies minimum hatch pattern.
     */
    public static final int Min = 0;
    /**
     Specifies horizontal hatch pattern.
     */
    public static final int Horizontal = 0;
    /**
     Specifies vertical hatch pattern.
     */
    public static final int Vertical = 1;
    /**
     Specifies forward diagonal hatch pattern.
     */
    public static final int ForwardDiagonal = 2;
    /**
     Specifies backward diagonal hatch pattern.
     */
    public static final int BackwardDiagonal = 3;
    /**
     Specifies cross hatch pattern.
     */
    public static final int Cross = 4;
    /**
     Specifies diagonal cross hatch pattern.
     */
    public static final int DiagonalCross = 5;
    /**
     Specifies 5-percent hatch pattern.
     */
    public static final int Percent05 = 6;
    /**
     Specifies 10-percent hatch pattern.
     */
    public static final int Percent10 = 7;
    /**
     Specifies 20-percent hatch pattern.
     */
    public static final int Percent20 = 8;
    /**
     Specifies 25-percent hatch pattern.
     */
    public static final int Percent25 = 9;
    /**
     Specifies 30-percent hatch pattern.
     */
    public static final int Percent30 = 10;
    /**
     Specifies 40-percent hatch pattern.
     */
    public static final int Percent40 = 11;
    /**
     Specifies 50-percent hatch pattern.
     */
    public static final int Percent50 = 12;
    /**
     Specifies 60-percent hatch pattern.
     */
    public static final int Percent60 = 13;
    /**
     Specifies 70-percent hatch pattern.
     */
    public static final int Percent70 = 14;
    /**
     Specifies 75-percent hatch pattern.
     */
    public static final int Percent75 = 15;
    /**
     Specifies 80-percent hatch pattern.
     */
    public static final int Percent80 = 16;
    /**
     Specifies 90-percent hatch pattern.
     */
    public static final int Percent90 = 17;
    /**
     Specifies a light downward diagonal hatch.
     */
    public static final int LightDownwardDiagonal = 18;
    /**
     Specifies a light upward diagonal hatch.
     */
    public static final int LightUpwardDiagonal = 19;
    /**
     Specifies a diagonal hatch.
     */
    public static final int DarkDownwardDiagonal = 20;
    /**
     Specifies a reverse diagonal hatch.
     */
    public static final int DarkUpwardDiagonal = 21;
    /**
     Specifies a wide downward diagonal hatch.
     */
    public static final int WideDownwardDiagonal = 22;
    /**
     Specifies a wide upward diagonal hatch.
     */
    public static final int WideUpwardDiagonal = 23;
    /**
     Specifies a light vertical hatch.
     */
    public static final int LightVertical = 24;
    /**
     Specifies a light horizontal hatch.
     */
    public static final int LightHorizontal = 25;
    /**
     Specifies a narrow vertical hatch.
     */
    public static final int NarrowVertical = 26;
    /**
     Specifies a narrow horizontal hatch.
     */
    public static final int NarrowHorizontal = 27;
    /**
     Specifies a dark vertical hatch.
     */
    public static final int DarkVertical = 28;
    /**
     Specifies a dark horizontal hatch.
     */
    public static final int DarkHorizontal = 29;
    /**
     Specifies a dashed downward diagonal hatch.
     */
    public static final int DashedDownwardDiagonal = 30;
    /**
     Specifies a dashed upward diagonal hatch.
     */
    public static final int DashedUpwardDiagonal = 31;
    /**
     Specifies a dashed horizontal hatch.
     */
    public static final int DashedHorizontal = 32;
    /**
     Specifies a dashed vertical hatch.
     */
    public static final int DashedVertical = 33;
    /**
     Specifies a small confetti hatch.
     */
    public static final int SmallConfetti = 34;
    /**
     Specifies a large confetti hatch.
     */
    public static final int LargeConfetti = 35;
    /**
     Specifies a zig-zag hatch.
     */
    public static final int ZigZag = 36;
    /**
     Specifies a wave hatch.
     */
    public static final int Wave = 37;
    /**
     Specifies a diagonal brick hatch.
     */
    public static final int DiagonalBrick = 38;
    /**
     Specifies a horizontal brick hatch.
     */
    public static final int HorizontalBrick = 39;
    /**
     Specifies a woven material hatch.
     */
    public static final int Weave = 40;
    /**
     Specifies a plaid hatch.
     */
    public static final int Plaid = 41;
    /**
     Specifies a divot pattern hatch.
     */
    public static final int Divot = 42;
    /**
     Specifies a dotted grid hatch.
     */
    public static final int DottedGrid = 43;
    /**
     Specifies a dotted diamond hatch.
     */
    public static final int DottedDiamond = 44;
    /**
     Specifies a shingle hatch.
     */
    public static final int Shingle = 45;
    /**
     Specifies a trellis hatch.
     */
    public static final int Trellis = 46;
    /**
     Specifies a sphere hatch.
     */
    public static final int Sphere = 47;
    /**
     Specifies maximum hatch pattern.
     */
    public static final int Max = 4;
    /**
     Specifies a horizontal and vertical hatch that creates a bitmap of small squares.
     */
    public static final int SmallGrid = 48;
    /**
     Specifies a small checkered bitmap.
     */
    public static final int SmallCheckerBoard = 49;
    /**
     Specifies a large checkered bitmap.
     */
    public static final int LargeCheckerBoard = 50;
    /**
     Specifies an outlined diamond hatch.
     */
    public static final int OutlinedDiamond = 51;
    /**
     Specifies a large grid.
     */
    public static final int LargeGrid = 4;
    /**
     Specifies a solid diamond hatch.
     */
    public static final int SolidDiamond = 52;

    /**
     * Holds no state; hatch styles are used as plain ints.
     */
    public HatchStyle() {
    }

    static {


        // 56 names map onto the 53 values 0 to 52, and every one of those values is used. Min
        // shares 0 with Horizontal, and Cross, LargeGrid and Max share 4, so a value alone cannot
        // tell those names apart. Entries are alphabetical, and each value must equal its field
        // above, so change both together.
        EnumBase.register(new EnumBase.EnumRegistration(HatchStyle.class, Integer.class) {
            {
                addConstant("BackwardDiagonal", 3L);
                addConstant("Cross", 4L);
                addConstant("DarkDownwardDiagonal", 20L);
                addConstant("DarkHorizontal", 29L);
                addConstant("DarkUpwardDiagonal", 21L);
                addConstant("DarkVertical", 28L);
                addConstant("DashedDownwardDiagonal", 30L);
                addConstant("DashedHorizontal", 32L);
                addConstant("DashedUpwardDiagonal", 31L);
                addConstant("DashedVertical", 33L);
                addConstant("DiagonalBrick", 38L);
                addConstant("DiagonalCross", 5L);
                addConstant("Divot", 42L);
                addConstant("DottedDiamond", 44L);
                addConstant("DottedGrid", 43L);
                addConstant("ForwardDiagonal", 2L);
                addConstant("Horizontal", 0L);
                addConstant("HorizontalBrick", 39L);
                addConstant("LargeCheckerBoard", 50L);
                addConstant("LargeConfetti", 35L);
                // Same value as Cross.
                addConstant("LargeGrid", 4L);
                addConstant("LightDownwardDiagonal", 18L);
                addConstant("LightHorizontal", 25L);
                addConstant("LightUpwardDiagonal", 19L);
                addConstant("LightVertical", 24L);
                // Same value as Cross and LargeGrid.
                addConstant("Max", 4L);
                // Same value as Horizontal.
                addConstant("Min", 0L);
                addConstant("NarrowHorizontal", 27L);
                addConstant("NarrowVertical", 26L);
                addConstant("OutlinedDiamond", 51L);
                // Percent05 to Percent90 take 6 to 17 in order of increasing percentage.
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
                addConstant("Plaid", 41L);
                addConstant("Shingle", 45L);
                addConstant("SmallCheckerBoard", 49L);
                addConstant("SmallConfetti", 34L);
                addConstant("SmallGrid", 48L);
                addConstant("SolidDiamond", 52L);
                addConstant("Sphere", 47L);
                addConstant("Trellis", 46L);
                addConstant("Vertical", 1L);
                addConstant("Wave", 37L);
                addConstant("Weave", 40L);
                addConstant("WideDownwardDiagonal", 22L);
                addConstant("WideUpwardDiagonal", 23L);
                addConstant("ZigZag", 36L);
            }
        });
    }
}
