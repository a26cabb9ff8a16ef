/*
 * Holds the interpolation modes as int constants and, when the class is initialized, registers a
 * builder that records each constant's name and value with EnumBase. Callers use the constants
 * directly, and the class is never instantiated.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class InterpolationMode2 extends EnumBase {

    /**
     * Values run from 0 through 16 with no gaps or repeats, so each name maps to exactly one
     * value.
     */
    public static final int None = 0;
    public static final int LeftTopToLeftTop = 1;
    public static final int RightTopToRightTop = 2;
    public static final int RightBottomToRightBottom = 3;
    public static final int LeftBottomToLeftBottom = 4;
    public static final int CenterToCenter = 5;
    public static final int LanczosResample = 6;
    public static final int NearestNeighbourResample = 7;
    public static final int AdaptiveResample = 8;
    public static final int BilinearResample = 9;
    public static final int HighQualityResample = 10;
    public static final int CatmullRom = 11;
    public static final int CubicConvolution = 12;
    public static final int CubicBSpline = 13;
    public static final int Mitchell = 14;
    public static final int SinC = 15;
    public static final int Bell = 16;

    static {
        // Reading the constants alone does not run this block, because Java inlines compile-time
        // constants. Registration happens only when some other use initializes the class.
        register(new InterpolationModeInfo());
    }

    /**
     * The constructor is private, so no instances can exist and the class serves only as a holder
     * for the constants.
     */
    private InterpolationMode2() {
    }

    private static final class InterpolationModeInfo extends ConstantEnumBuilder {

        InterpolationModeInfo() {
            // Integer.class declares int as the underlying type, which matches the declared type
            // of the constants.
            super(InterpolationMode2.class, Integer.class);

            // Each value is widened to long for addConstant. A constant declared above but not
            // listed here stays out of the registered names.
            this.addConstant("None", (long) None);
            this.addConstant("LeftTopToLeftTop", (long) LeftTopToLeftTop);
            this.addConstant("RightTopToRightTop", (long) RightTopToRightTop);
            this.addConstant("RightBottomToRightBottom", (long) RightBottomToRightBottom);
            this.addConstant("LeftBottomToLeftBottom", (long) LeftBottomToLeftBottom);
            this.addConstant("CenterToCenter", (long) CenterToCenter);
            this.addConstant("LanczosResample", (long) LanczosResample);
            this.addConstant("NearestNeighbourResample", (long) NearestNeighbourResample);
            this.addConstant("AdaptiveResample", (long) AdaptiveResample);
            this.addConstant("BilinearResample", (long) BilinearResample);
            this.addConstant("HighQualityResample", (long) HighQualityResample);
            this.addConstant("CatmullRom", (long) CatmullRom);
            this.addConstant("CubicConvolution", (long) CubicConvolution);
            this.addConstant("CubicBSpline", (long) CubicBSpline);
            this.addConstant("Mitchell", (long) Mitchell);
            this.addConstant("SinC", (long) SinC);
            this.addConstant("Bell", (long) Bell);
        }
    }
}
