/*
 * Integer constants for the PANOSE midline digit, 0 to 13, registered with EnumBase for name
 * lookup.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.panose;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class Midline extends EnumBase {
    public static final int Any = 0;
    public static final int NoFit = 1;
    /**
     * From 2 upward, the values form four groups of three (Standard, High, Constant, Low), each
     * holding Trimmed, Pointed and Serifed in that order. For value v, (v-2)/3 selects the group
     * and (v-2)%3 selects the tip. For v=9, 7/3 is 2 (Constant) and 7%3 is 1 (Pointed), giving
     * ConstantPointed.
     */
    public static final int StandardTrimmed = 2;
    public static final int StandardPointed = 3;
    public static final int StandardSerifed = 4;
    public static final int HighTrimmed = 5;
    public static final int HighPointed = 6;
    public static final int HighSerifed = 7;
    public static final int ConstantTrimmed = 8;
    public static final int ConstantPointed = 9;
    public static final int ConstantSerifed = 10;
    public static final int LowTrimmed = 11;
    public static final int LowPointed = 12;
    public static final int LowSerifed = 13;

    static {
        // Registers each value once, under an underscore name such as High_Serifed for 7.
        EnumBase.register(new EnumBase.ConstantEnumBuilder(Midline.class, Integer.class) {
            {
                addConstant("Any", 0L);
                addConstant("NoFit", 1L);
                addConstant("Standard_Trimmed", 2L);
                addConstant("Standard_Pointed", 3L);
                addConstant("Standard_Serifed", 4L);
                addConstant("High_Trimmed", 5L);
                addConstant("High_Pointed", 6L);
                addConstant("High_Serifed", 7L);
                addConstant("Constant_Trimmed", 8L);
                addConstant("Constant_Pointed", 9L);
                addConstant("Constant_Serifed", 10L);
                addConstant("Low_Trimmed", 11L);
                addConstant("Low_Pointed", 12L);
                addConstant("Low_Serifed", 13L);
            }
        });
    }
}
