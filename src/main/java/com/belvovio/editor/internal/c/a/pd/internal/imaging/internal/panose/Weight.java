/*
 * Integer constants for the PANOSE weight digit, 0 to 11, registered with EnumBase for name
 * lookup. The value comes from byte 2 of a PanoseClassification.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.panose;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class Weight extends EnumBase {
    public static final int Any = 0;
    public static final int NoFit = 1;
    /**
     * Values 2 to 11 run from lightest to heaviest, so weights can be compared numerically: Bold
     * (8) is greater than Medium (6).
     */
    public static final int VeryLight = 2;
    public static final int Light = 3;
    public static final int Thin = 4;
    public static final int Book = 5;
    public static final int Medium = 6;
    public static final int Demi = 7;
    public static final int Bold = 8;
    public static final int Heavy = 9;
    public static final int Black = 10;
    public static final int Nord = 11;

    static {
        // Registers the twelve values once, under names identical to the fields.
        EnumBase.register(new EnumBase.ConstantEnumBuilder(Weight.class, Integer.class) {
            {
                addConstant("Any", 0L);
                addConstant("NoFit", 1L);
                addConstant("VeryLight", 2L);
                addConstant("Light", 3L);
                addConstant("Thin", 4L);
                addConstant("Book", 5L);
                addConstant("Medium", 6L);
                addConstant("Demi", 7L);
                addConstant("Bold", 8L);
                addConstant("Heavy", 9L);
                addConstant("Black", 10L);
                addConstant("Nord", 11L);
            }
        });
    }
}
