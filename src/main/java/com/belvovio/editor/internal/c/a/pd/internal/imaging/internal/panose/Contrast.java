/*
 * Integer constants for the PANOSE contrast digit, 0 to 9, registered with EnumBase for name
 * lookup. Values 2 to 9 rise from None to VeryHigh, so a larger value means stronger contrast.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.panose;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class Contrast extends EnumBase {
    public static final int Any = 0;
    public static final int NoFit = 1;
    public static final int None = 2;
    public static final int VeryLow = 3;
    public static final int Low = 4;
    public static final int MediumLow = 5;
    public static final int Medium = 6;
    public static final int MediumHigh = 7;
    public static final int High = 8;
    public static final int VeryHigh = 9;

    static {
        // Registered names match the field identifiers exactly, so the text held in the registry
        // equals the constant's Java name.
        EnumBase.register(new EnumBase.ConstantEnumBuilder(Contrast.class, Integer.class) {
            {
                addConstant("Any", 0L);
                addConstant("NoFit", 1L);
                addConstant("None", 2L);
                addConstant("VeryLow", 3L);
                addConstant("Low", 4L);
                addConstant("MediumLow", 5L);
                addConstant("Medium", 6L);
                addConstant("MediumHigh", 7L);
                addConstant("High", 8L);
                addConstant("VeryHigh", 9L);
            }
        });
    }
}
