/*
 * Integer constants for the PANOSE x-height digit, 0 to 7, registered with EnumBase for name
 * lookup.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.panose;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class XHeight extends EnumBase {
    public static final int Any = 0;
    public static final int NoFit = 1;
    /**
     * Constant sizes take values 2 to 4 and Ducking sizes take 5 to 7 in the same Small, Standard,
     * Large order. Adding 3 maps one to the other: ConstantLarge 4 plus 3 is DuckingLarge 7.
     */
    public static final int ConstantSmall = 2;
    public static final int ConstantStandard = 3;
    public static final int ConstantLarge = 4;
    public static final int DuckingSmall = 5;
    public static final int DuckingStandard = 6;
    public static final int DuckingLarge = 7;

    static {
        EnumBase.register(new EnumBase.ConstantEnumBuilder(XHeight.class, Integer.class) {
            {
                addConstant("Any", 0L);
                addConstant("NoFit", 1L);
                addConstant("Constant_Small", 2L);
                addConstant("Constant_Standard", 3L);
                addConstant("Constant_Large", 4L);
                addConstant("Ducking_Small", 5L);
                addConstant("Ducking_Standard", 6L);
                addConstant("Ducking_Large", 7L);
            }
        });
    }
}
