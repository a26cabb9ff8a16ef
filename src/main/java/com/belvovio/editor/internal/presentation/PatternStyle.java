package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

// / <summary>
// / Specifies the pre-defined background pattern types
// / </summary>
public final class PatternStyle extends EnumHelper {
    /**
     * Private so the class only serves as a holder of constants and is never instantiated.
     */
    private PatternStyle() {
    }

    static {
        // Values are stored as Byte, and each name and value must match the public constant of the
        // same name below.
        EnumHelper.register(new EnumHelper.ValueInfo(PatternStyle.class, Byte.class) {{
            // NotDefined (-1) means unset, while Unknown (0) is a value of its own; code that
            // tests for "no pattern" must treat the two separately.
            addConstant("NotDefined", (long) -1);
            addConstant("Unknown", (long) 0);
            // Percent patterns take 1 to 12 in rising density, but the numbers are not the
            // percentages: Percent50 is 7, not 50.
            addConstant("Percent05", (long) 1);
            addConstant("Percent10", (long) 2);
            addConstant("Percent20", (long) 3);
            addConstant("Percent25", (long) 4);
            addConstant("Percent30", (long) 5);
            addConstant("Percent40", (long) 6);
            addConstant("Percent50", (long) 7);
            addConstant("Percent60", (long) 8);
            addConstant("Percent70", (long) 9);
            addConstant("Percent75", (long) 10);
            addConstant("Percent80", (long) 11);
            addConstant("Percent90", (long) 12);
            // From 13 on, Dark, Light, Wide, Dashed and Narrow line patterns follow in no numeric
            // relation to their line weight, so ranges do not classify them.
            addConstant("DarkHorizontal", (long) 13);
            addConstant("DarkVertical", (long) 14);
            addConstant("DarkDownwardDiagonal", (long) 15);
            addConstant("DarkUpwardDiagonal", (long) 16);
            addConstant("SmallCheckerBoard", (long) 17);
            addConstant("Trellis", (long) 18);
            addConstant("LightHorizontal", (long) 19);
            addConstant("LightVertical", (long) 20);
            addConstant("LightDownwardDiagonal", (long) 21);
            addConstant("LightUpwardDiagonal", (long) 22);
            addConstant("SmallGrid", (long) 23);
            addConstant("DottedDiamond", (long) 24);
            // Wide, dashed and narrow line styles take 25 to 32; each diagonal pattern comes in
            // downward and upward forms on consecutive values.
            addConstant("WideDownwardDiagonal", (long) 25);
            addConstant("WideUpwardDiagonal", (long) 26);
            addConstant("DashedDownwardDiagonal", (long) 27);
            addConstant("DashedUpwardDiagonal", (long) 28);
            addConstant("NarrowVertical", (long) 29);
            addConstant("NarrowHorizontal", (long) 30);
            addConstant("DashedVertical", (long) 31);
            addConstant("DashedHorizontal", (long) 32);
            // Values 33 to 48 hold textured and shaped patterns such as confetti, bricks, diamonds
            // and waves.
            addConstant("LargeConfetti", (long) 33);
            addConstant("LargeGrid", (long) 34);
            addConstant("HorizontalBrick", (long) 35);
            addConstant("LargeCheckerBoard", (long) 36);
            addConstant("SmallConfetti", (long) 37);
            addConstant("Zigzag", (long) 38);
            addConstant("SolidDiamond", (long) 39);
            addConstant("DiagonalBrick", (long) 40);
            addConstant("OutlinedDiamond", (long) 41);
            addConstant("Plaid", (long) 42);
            addConstant("Sphere", (long) 43);
            addConstant("Weave", (long) 44);
            addConstant("DottedGrid", (long) 45);
            addConstant("Divot", (long) 46);
            addConstant("Shingle", (long) 47);
            addConstant("Wave", (long) 48);
            // The plain line patterns come last, at 49 to 54, after their dark, light and wide
            // forms.
            addConstant("Horizontal", (long) 49);
            addConstant("Vertical", (long) 50);
            addConstant("Cross", (long) 51);
            addConstant("DownwardDiagonal", (long) 52);
            addConstant("UpwardDiagonal", (long) 53);
            // The highest value is 54, inside the byte range, so values can be appended after it.
            addConstant("DiagonalCross", (long) 54);
        }});
    }

    // / <summary>
    // / Not Defied field value
    // / </summary>
    public static final byte NotDefined = -1;

    // / <summary>
    // / Unknown field value.
    // / </summary>
    public static final byte Unknown = 0;

    // / <summary>
    // / 5 percent field value.
    // / </summary>
    public static final byte Percent05 = 1;

    // / <summary>
    // / 10 percent field value.
    // / </summary>
    public static final byte Percent10 = 2;

    // / <summary>
    // / 20 percent field value.
    // / </summary>
    public static final byte Percent20 = 3;

    // / <summary>
    // / 25 percent field value.
    // / </summary>
    public static final byte Percent25 = 4;

    // / <summary>
    // / 30 percent field value.
    // / </summary>
    public static final byte Percent30 = 5;

    // / <summary>
    // / 40 percent field value.
    // / </summary>
    public static final byte Percent40 = 6;

    // / <summary>
    // / 50 percent field value.
    // / </summary>
    public static final byte Percent50 = 7;

    // / <summary>
    // / 60 percent field value.
    // / </summary>
    public static final byte Percent60 = 8;

    // / <summary>
    // / 70 percent field value.
    // / </summary>
    public static final byte Percent70 = 9;

    // / <summary>
    // / 75 percent field value.
    // / </summary>
    public static final byte Percent75 = 10;

    // / <summary>
    // / 80 percent field value.
    // / </summary>
    public static final byte Percent80 = 11;

    // / <summary>
    // / 90 percent field value.
    // / </summary>
    public static final byte Percent90 = 12;

    // / <summary>
    // / Dark Horizontal field value.
    // / </summary>
    public static final byte DarkHorizontal = 13;

    // / <summary>
    // / Dark Vertical field value.
    // / </summary>
    public static final byte DarkVertical = 14;

    // / <summary>
    // / Dark Downward Diagonal field value.
    // / </summary>
    public static final byte DarkDownwardDiagonal = 15;

    // / <summary>
    // / Dark Upward Diagonal field value.
    // / </summary>
    public static final byte DarkUpwardDiagonal = 16;

    // / <summary>
    // / Small Checker Board field value.
    // / </summary>
    public static final byte SmallCheckerBoard = 17;

    // / <summary>
    // / Trellis field value.
    // / </summary>
    public static final byte Trellis = 18;

    // / <summary>
    // / Light Horizontal field value.
    // / </summary>
    public static final byte LightHorizontal = 19;

    // / <summary>
    // / Light Vertical field value.
    // / </summary>
    public static final byte LightVertical = 20;

    // / <summary>
    // / Light Downward Diagonal field value.
    // / </summary>
    public static final byte LightDownwardDiagonal = 21;

    // / <summary>
    // / Light Upward Diagonal field value.
    // / </summary>
    public static final byte LightUpwardDiagonal = 22;

    // / <summary>
    // / SmallGrid field value.
    // / </summary>
    public static final byte SmallGrid = 23;

    // / <summary>
    // / Dotted Diamond field value.
    // / </summary>
    public static final byte DottedDiamond = 24;

    // / <summary>
    // / Wide Downward Diagonal field value.
    // / </summary>
    public static final byte WideDownwardDiagonal = 25;

    // / <summary>
    // / Wide Upward Diagonal field value.
    // / </summary>
    public static final byte WideUpwardDiagonal = 26;

    // / <summary>
    // / Dashed Downward Diagonal field value.
    // / </summary>
    public static final byte DashedDownwardDiagonal = 27;

    // / <summary>
    // / Dashed Upward Diagonal field value.
    // / </summary>
    public static final byte DashedUpwardDiagonal = 28;

    // / <summary>
    // / Narrow Vertical field value.
    // / </summary>
    public static final byte NarrowVertical = 29;

    // / <summary>
    // / Narrow Horizontal field value.
    // / </summary>
    public static final byte NarrowHorizontal = 30;

    // / <summary>
    // / Dashed Vertical field value.
    // / </summary>
    public static final byte DashedVertical = 31;

    // / <summary>
    // / Dashed Horizontal field value.
    // / </summary>
    public static final byte DashedHorizontal = 32;

    // / <summary>
    // / Large Confetti field value.
    // / </summary>
    public static final byte LargeConfetti = 33;

    // / <summary>
    // / Large Grid field value.
    // / </summary>
    public static final byte LargeGrid = 34;

    // / <summary>
    // / Horizontal Brick field value
    // / </summary>
    public static final byte HorizontalBrick = 35;

    // / <summary>
    // / Large CheckerBoard field value.
    // / </summary>
    public static final byte LargeCheckerBoard = 36;

    // / <summary>
    // / Small Confetti field value.
    // / </summary>
    public static final byte SmallConfetti = 37;

    // / <summary>
    // / Zigzag field value.
    // / </summary>
    public static final byte Zigzag = 38;

    // / <summary>
    // / Solid Diamond field value.
    // / </summary>
    public static final byte SolidDiamond = 39;

    // / <summary>
    // / Diagonal Brick field value.
    // / </summary>
    public static final byte DiagonalBrick = 40;

    // / <summary>
    // / Outlined Diamond field value.
    // / </summary>
    public static final byte OutlinedDiamond = 41;

    // / <summary>
    // / Plaid field value
    // / </summary>
    public static final byte Plaid = 42;

    // / <summary>
    // / Sphere field value.
    // / </summary>
    public static final byte Sphere = 43;

    // / <summary>
    // / Weave field value.
    // / </summary>
    public static final byte Weave = 44;

    // / <summary>
    // / Dotted Grid field value.
    // / </summary>
    public static final byte DottedGrid = 45;

    // / <summary>
    // / Divot field value.
    // / </summary>
    public static final byte Divot = 46;

    // / <summary>
    // / Shingle field value.
    // / </summary>
    public static final byte Shingle = 47;

    // / <summary>
    // / Wave field value.
    // / </summary>
    public static final byte Wave = 48;

    // / <summary>
    // / Horizontal field value.
    // / </summary>
    public static final byte Horizontal = 49;

    // / <summary>
    // / Vertical field value
    // / </summary>
    public static final byte Vertical = 50;

    // / <summary>
    // / Cross field value.
    // / </summary>
    public static final byte Cross = 51;

    // / <summary>
    // / Downward Diagonal field value.
    // / </summary>
    public static final byte DownwardDiagonal = 52;

    // / <summary>
    // / Upward Diagonal field value.
    // / </summary>
    public static final byte UpwardDiagonal = 53;

    // / <summary>
    // / Diagonal Cross value.
    // / </summary>
    public static final byte DiagonalCross = 54;
}
