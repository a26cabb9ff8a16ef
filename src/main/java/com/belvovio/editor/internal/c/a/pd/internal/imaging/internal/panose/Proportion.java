/*
 * Integer constants for the PANOSE proportion digit, 0 to 9, registered with EnumBase for name
 * lookup.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.panose;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class Proportion extends EnumBase {
    public static final int Any = 0;
    public static final int NoFit = 1;
    /**
     * Values 2 to 8 describe width and spacing styles, and Monospaced takes the highest value, 9.
     */
    public static final int OldStyle = 2;
    public static final int Modern = 3;
    public static final int EvenWidth = 4;
    public static final int Expanded = 5;
    public static final int Condensed = 6;
    public static final int VeryExpanded = 7;
    public static final int VeryCondensed = 8;
    public static final int Monospaced = 9;

    static {
        // Registers the ten values once, at class initialization, under names identical to the
        // field identifiers.
        EnumBase.register(new EnumBase.ConstantEnumBuilder(Proportion.class, Integer.class) {
            {
                addConstant("Any", 0L);
                addConstant("NoFit", 1L);
                addConstant("OldStyle", 2L);
                addConstant("Modern", 3L);
                addConstant("EvenWidth", 4L);
                addConstant("Expanded", 5L);
                addConstant("Condensed", 6L);
                addConstant("VeryExpanded", 7L);
                addConstant("VeryCondensed", 8L);
                addConstant("Monospaced", 9L);
            }
        });
    }
}
