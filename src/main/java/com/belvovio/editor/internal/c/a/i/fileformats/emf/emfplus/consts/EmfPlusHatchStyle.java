/*
 * Lists the EMF+ hatch style codes as int constants running from 0x00 to 0x34 with no gaps,
 * fifty-three in all. The static initializer registers each one under its field name through
 * Enum.register. The class is never instantiated, so callers read the constants directly, while
 * the nested values class supplies the name and value pairs. The values are plain sequence
 * numbers, not bits, and they go through SimpleEnum, unlike the FlaggedEnum-based font style
 * flags.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.consts;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Hatch styles
 */
public final class EmfPlusHatchStyle extends Enum {

    /**
     * Zero is a valid style here and the first in the sequence, so a zero read from a record names
     * the horizontal hatch rather than meaning that no style is set.
     */
    public static final int HatchStyleHorizontal = 0x00000000;

    /**
     * HatchStyleVertical
     */
    public static final int HatchStyleVertical = 0x00000001;

    /**
     * HatchStyleForwardDiagonal
     */
    public static final int HatchStyleForwardDiagonal = 0x00000002;

    /**
     * HatchStyleBackwardDiagonal
     */
    public static final int HatchStyleBackwardDiagonal = 0x00000003;

    /**
     * HatchStyleLargeGrid
     */
    public static final int HatchStyleLargeGrid = 0x00000004;

    /**
     * HatchStyleDiagonalCross
     */
    public static final int HatchStyleDiagonalCross = 0x00000005;

    /**
     * HatchStyle05Percent
     */
    public static final int HatchStyle05Percent = 0x00000006;

    /**
     * HatchStyle10Percent
     */
    public static final int HatchStyle10Percent = 0x00000007;

    /**
     * HatchStyle20Percent
     */
    public static final int HatchStyle20Percent = 0x00000008;

    /**
     * HatchStyle25Percent
     */
    public static final int HatchStyle25Percent = 0x00000009;

    /**
     * HatchStyle30Percent
     */
    public static final int HatchStyle30Percent = 0x0000000A;

    /**
     * HatchStyle40Percent
     */
    public static final int HatchStyle40Percent = 0x0000000B;

    /**
     * HatchStyle50Percent
     */
    public static final int HatchStyle50Percent = 0x0000000C;

    /**
     * HatchStyle60Percent
     */
    public static final int HatchStyle60Percent = 0x0000000D;

    /**
     * HatchStyle70Percent
     */
    public static final int HatchStyle70Percent = 0x0000000E;

    /**
     * HatchStyle75Percent
     */
    public static final int HatchStyle75Percent = 0x0000000F;

    /**
     * HatchStyle80Percent
     */
    public static final int HatchStyle80Percent = 0x00000010;

    /**
     * HatchStyle90Percent
     */
    public static final int HatchStyle90Percent = 0x00000011;

    /**
     * HatchStyleLightDownwardDiagonal
     */
    public static final int HatchStyleLightDownwardDiagonal = 0x00000012;

    /**
     * HatchStyleLightUpwardDiagonal
     */
    public static final int HatchStyleLightUpwardDiagonal = 0x00000013;

    /**
     * HatchStyleDarkDownwardDiagonal
     */
    public static final int HatchStyleDarkDownwardDiagonal = 0x00000014;

    /**
     * HatchStyleDarkUpwardDiagonal
     */
    public static final int HatchStyleDarkUpwardDiagonal = 0x00000015;

    /**
     * HatchStyleWideDownwardDiagonal
     */
    public static final int HatchStyleWideDownwardDiagonal = 0x00000016;

    /**
     * HatchStyleWideUpwardDiagonal
     */
    public static final int HatchStyleWideUpwardDiagonal = 0x00000017;

    /**
     * HatchStyleLightVertical
     */
    public static final int HatchStyleLightVertical = 0x00000018;

    /**
     * HatchStyleLightHorizontal
     */
    public static final int HatchStyleLightHorizontal = 0x00000019;

    /**
     * HatchStyleNarrowVertical
     */
    public static final int HatchStyleNarrowVertical = 0x0000001A;

    /**
     * HatchStyleNarrowHorizontal
     */
    public static final int HatchStyleNarrowHorizontal = 0x0000001B;

    /**
     * HatchStyleDarkVertical
     */
    public static final int HatchStyleDarkVertical = 0x0000001C;

    /**
     * HatchStyleDarkHorizontal
     */
    public static final int HatchStyleDarkHorizontal = 0x0000001D;

    /**
     * HatchStyleDashedDownwardDiagonal
     */
    public static final int HatchStyleDashedDownwardDiagonal = 0x0000001E;

    /**
     * HatchStyleDashedUpwardDiagonal
     */
    public static final int HatchStyleDashedUpwardDiagonal = 0x0000001F;

    /**
     * HatchStyleDashedHorizontal
     */
    public static final int HatchStyleDashedHorizontal = 0x00000020;

    /**
     * HatchStyleDashedVertical
     */
    public static final int HatchStyleDashedVertical = 0x00000021;

    /**
     * HatchStyleSmallConfetti
     */
    public static final int HatchStyleSmallConfetti = 0x00000022;

    /**
     * HatchStyleLargeConfetti
     */
    public static final int HatchStyleLargeConfetti = 0x00000023;

    /**
     * HatchStyleZigZag
     */
    public static final int HatchStyleZigZag = 0x00000024;

    /**
     * HatchStyleWave
     */
    public static final int HatchStyleWave = 0x00000025;

    /**
     * HatchStyleDiagonalBrick
     */
    public static final int HatchStyleDiagonalBrick = 0x00000026;

    /**
     * HatchStyleHorizontalBrick
     */
    public static final int HatchStyleHorizontalBrick = 0x00000027;

    /**
     * HatchStyleWeave
     */
    public static final int HatchStyleWeave = 0x00000028;

    /**
     * HatchStylePlaid
     */
    public static final int HatchStylePlaid = 0x00000029;

    /**
     * HatchStyleDivot
     */
    public static final int HatchStyleDivot = 0x0000002A;

    /**
     * HatchStyleDottedGrid
     */
    public static final int HatchStyleDottedGrid = 0x0000002B;

    /**
     * HatchStyleDottedDiamond
     */
    public static final int HatchStyleDottedDiamond = 0x0000002C;

    /**
     * HatchStyleShingle
     */
    public static final int HatchStyleShingle = 0x0000002D;

    /**
     * HatchStyleTrellis
     */
    public static final int HatchStyleTrellis = 0x0000002E;

    /**
     * HatchStyleSphere
     */
    public static final int HatchStyleSphere = 0x0000002F;

    /**
     * HatchStyleSmallGrid
     */
    public static final int HatchStyleSmallGrid = 0x00000030;

    /**
     * HatchStyleSmallCheckerBoard
     */
    public static final int HatchStyleSmallCheckerBoard = 0x00000031;

    /**
     * HatchStyleLargeCheckerBoard
     */
    public static final int HatchStyleLargeCheckerBoard = 0x00000032;

    /**
     * HatchStyleOutlinedDiamond
     */
    public static final int HatchStyleOutlinedDiamond = 0x00000033;

    /**
     * HatchStyleSolidDiamond
     */
    public static final int HatchStyleSolidDiamond = 0x00000034;

    /**
     * The constructor is private, so no instance is ever created; the class only holds the
     * constants and serves as the key type passed to the values class.
     */
    private EmfPlusHatchStyle() {
    }

    /**
     * Builds the name and value table for this enum. The constructor passes the owning class and
     * Integer.class, which matches the int type of the fields, then adds each constant in
     * declaration order. Enum.register receives one instance of this class from the static
     * initializer below.
     */
    private static final class HatchStyleValues extends SimpleEnum {
        HatchStyleValues() {
            super(EmfPlusHatchStyle.class, Integer.class);
            // Each name string is spelled exactly like its field. If a field is renamed and the
            // matching string here is not, the value is still registered under the old name.
            this.addConstant("HatchStyleHorizontal", HatchStyleHorizontal);
            this.addConstant("HatchStyleVertical", HatchStyleVertical);
            this.addConstant("HatchStyleForwardDiagonal", HatchStyleForwardDiagonal);
            this.addConstant("HatchStyleBackwardDiagonal", HatchStyleBackwardDiagonal);
            this.addConstant("HatchStyleLargeGrid", HatchStyleLargeGrid);
            this.addConstant("HatchStyleDiagonalCross", HatchStyleDiagonalCross);
            // The percent styles start at 0x06 and run through 0x11, so the number in a name is
            // not its code: HatchStyle05Percent is 6 and HatchStyle90Percent is 0x11, which is 17.
            this.addConstant("HatchStyle05Percent", HatchStyle05Percent);
            this.addConstant("HatchStyle10Percent", HatchStyle10Percent);
            this.addConstant("HatchStyle20Percent", HatchStyle20Percent);
            this.addConstant("HatchStyle25Percent", HatchStyle25Percent);
            this.addConstant("HatchStyle30Percent", HatchStyle30Percent);
            this.addConstant("HatchStyle40Percent", HatchStyle40Percent);
            // For example, HatchStyle50Percent is registered with 0x0C, which is 12; it is the
            // seventh of the twelve percent styles, counting up from 0x06.
            this.addConstant("HatchStyle50Percent", HatchStyle50Percent);
            this.addConstant("HatchStyle60Percent", HatchStyle60Percent);
            this.addConstant("HatchStyle70Percent", HatchStyle70Percent);
            this.addConstant("HatchStyle75Percent", HatchStyle75Percent);
            this.addConstant("HatchStyle80Percent", HatchStyle80Percent);
            this.addConstant("HatchStyle90Percent", HatchStyle90Percent);
            // The diagonal, vertical and horizontal line variants take codes 0x12 through 0x21.
            // Every value is written out in its field, so the order of these calls does not decide
            // any value.
            this.addConstant("HatchStyleLightDownwardDiagonal", HatchStyleLightDownwardDiagonal);
            this.addConstant("HatchStyleLightUpwardDiagonal", HatchStyleLightUpwardDiagonal);
            this.addConstant("HatchStyleDarkDownwardDiagonal", HatchStyleDarkDownwardDiagonal);
            this.addConstant("HatchStyleDarkUpwardDiagonal", HatchStyleDarkUpwardDiagonal);
            this.addConstant("HatchStyleWideDownwardDiagonal", HatchStyleWideDownwardDiagonal);
            this.addConstant("HatchStyleWideUpwardDiagonal", HatchStyleWideUpwardDiagonal);
            this.addConstant("HatchStyleLightVertical", HatchStyleLightVertical);
            this.addConstant("HatchStyleLightHorizontal", HatchStyleLightHorizontal);
            this.addConstant("HatchStyleNarrowVertical", HatchStyleNarrowVertical);
            this.addConstant("HatchStyleNarrowHorizontal", HatchStyleNarrowHorizontal);
            this.addConstant("HatchStyleDarkVertical", HatchStyleDarkVertical);
            this.addConstant("HatchStyleDarkHorizontal", HatchStyleDarkHorizontal);
            this.addConstant("HatchStyleDashedDownwardDiagonal", HatchStyleDashedDownwardDiagonal);
            this.addConstant("HatchStyleDashedUpwardDiagonal", HatchStyleDashedUpwardDiagonal);
            this.addConstant("HatchStyleDashedHorizontal", HatchStyleDashedHorizontal);
            this.addConstant("HatchStyleDashedVertical", HatchStyleDashedVertical);
            // The confetti, zigzag, wave, brick, weave and plaid styles follow at 0x22 to 0x29,
            // each one above the last.
            this.addConstant("HatchStyleSmallConfetti", HatchStyleSmallConfetti);
            this.addConstant("HatchStyleLargeConfetti", HatchStyleLargeConfetti);
            this.addConstant("HatchStyleZigZag", HatchStyleZigZag);
            this.addConstant("HatchStyleWave", HatchStyleWave);
            this.addConstant("HatchStyleDiagonalBrick", HatchStyleDiagonalBrick);
            this.addConstant("HatchStyleHorizontalBrick", HatchStyleHorizontalBrick);
            this.addConstant("HatchStyleWeave", HatchStyleWeave);
            this.addConstant("HatchStylePlaid", HatchStylePlaid);
            this.addConstant("HatchStyleDivot", HatchStyleDivot);
            this.addConstant("HatchStyleDottedGrid", HatchStyleDottedGrid);
            this.addConstant("HatchStyleDottedDiamond", HatchStyleDottedDiamond);
            this.addConstant("HatchStyleShingle", HatchStyleShingle);
            this.addConstant("HatchStyleTrellis", HatchStyleTrellis);
            this.addConstant("HatchStyleSphere", HatchStyleSphere);
            // HatchStyleSmallGrid is 0x30, which is 48, and is a separate code from
            // HatchStyleLargeGrid, which sits near the start at 0x04.
            this.addConstant("HatchStyleSmallGrid", HatchStyleSmallGrid);
            this.addConstant("HatchStyleSmallCheckerBoard", HatchStyleSmallCheckerBoard);
            this.addConstant("HatchStyleLargeCheckerBoard", HatchStyleLargeCheckerBoard);
            this.addConstant("HatchStyleOutlinedDiamond", HatchStyleOutlinedDiamond);
            // This is the last and highest code, 0x34 or 52. A new style would need both a field
            // and a matching addConstant call here, or it is never passed to Enum.register.
            this.addConstant("HatchStyleSolidDiamond", HatchStyleSolidDiamond);
        }
    }

    static {
        // Runs once, when the class is initialized. Reading a constant such as HatchStyleWave from
        // other code does not by itself initialize this class, because static final int fields
        // with constant initializers are compile-time constants copied into the reading class.
        // Registration happens only when something else triggers initialization, such as loading
        // the class with Class.forName.
        Enum.register(new HatchStyleValues());
    }
}
