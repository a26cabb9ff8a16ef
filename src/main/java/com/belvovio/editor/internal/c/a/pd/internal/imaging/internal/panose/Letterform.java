/*
 * Integer constants for the PANOSE letterform digit, 0 to 15, registered with EnumBase for name
 * lookup.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.panose;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class Letterform extends EnumBase {
    public static final int Any = 0;
    public static final int NoFit = 1;
    /**
     * Values 2 to 8 are the Normal shapes and values 9 to 15 are the same seven shapes in Oblique
     * form. Subtracting 7 maps an oblique value to its normal twin: ObliqueRounded 13 minus 7 is
     * 6, which is NormalRounded.
     */
    public static final int NormalContact = 2;
    public static final int NormalWeighted = 3;
    public static final int NormalBoxed = 4;
    public static final int NormalFlattened = 5;
    public static final int NormalRounded = 6;
    public static final int NormalOffCenter = 7;
    public static final int NormalSquare = 8;
    public static final int ObliqueContact = 9;
    public static final int ObliqueWeighted = 10;
    public static final int ObliqueBoxed = 11;
    public static final int ObliqueFlattened = 12;
    public static final int ObliqueRounded = 13;
    public static final int ObliqueOffCenter = 14;
    public static final int ObliqueSquare = 15;

    static {
        // Registered names join the two parts with an underscore, for example Normal_Contact for
        // 2, unlike the field identifiers.
        EnumBase.register(new EnumBase.ConstantEnumBuilder(Letterform.class, Integer.class) {
            {
                addConstant("Any", 0L);
                addConstant("NoFit", 1L);
                addConstant("Normal_Contact", 2L);
                addConstant("Normal_Weighted", 3L);
                addConstant("Normal_Boxed", 4L);
                addConstant("Normal_Flattened", 5L);
                addConstant("Normal_Rounded", 6L);
                addConstant("Normal_OffCenter", 7L);
                addConstant("Normal_Square", 8L);
                addConstant("Oblique_Contact", 9L);
                addConstant("Oblique_Weighted", 10L);
                addConstant("Oblique_Boxed", 11L);
                addConstant("Oblique_Flattened", 12L);
                addConstant("Oblique_Rounded", 13L);
                addConstant("Oblique_OffCenter", 14L);
                addConstant("Oblique_Square", 15L);
            }
        });
    }
}
