/*
 * Integer constants for the PANOSE stroke-variation digit, 0 to 8, registered with EnumBase for
 * name lookup.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.panose;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class StrokeVariation extends EnumBase {
    public static final int Any = 0;
    public static final int NoFit = 1;
    /**
     * Gradual variants take values 2 to 5, Rapid takes 6 and 7, and Instant takes only 8
     * (Vertical).
     */
    public static final int GradualDiagonal = 2;
    public static final int GradualTransitional = 3;
    public static final int GradualVertical = 4;
    public static final int GradualHorizontal = 5;
    public static final int RapidVertical = 6;
    public static final int RapidHorizontal = 7;
    public static final int InstantVertical = 8;

    static {
        // Registers each value under an underscore name such as Rapid_Horizontal for 7.
        EnumBase.register(new EnumBase.ConstantEnumBuilder(StrokeVariation.class, Integer.class) {
            {
                addConstant("Any", 0L);
                addConstant("NoFit", 1L);
                addConstant("Gradual_Diagonal", 2L);
                addConstant("Gradual_Transitional", 3L);
                addConstant("Gradual_Vertical", 4L);
                addConstant("Gradual_Horizontal", 5L);
                addConstant("Rapid_Vertical", 6L);
                addConstant("Rapid_Horizontal", 7L);
                addConstant("Instant_Vertical", 8L);
            }
        });
    }
}
