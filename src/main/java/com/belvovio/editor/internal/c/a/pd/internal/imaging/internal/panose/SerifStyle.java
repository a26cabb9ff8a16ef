/*
 * Integer constants for the PANOSE serif-style digit, 0 to 15, registered with EnumBase for name
 * lookup. PanoseClassification reads this digit from byte 1.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.panose;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class SerifStyle extends EnumBase {
    public static final int Any = 0;
    public static final int NoFit = 1;
    /**
     * Values 2 to 10 are serifed forms, values 11 to 13 are the Sans forms, and 14 and 15 are
     * Flared and Rounded. A check for sans faces can therefore test for the range 11 to 13.
     */
    public static final int Cove = 2;
    public static final int ObtuseCove = 3;
    public static final int SquareCove = 4;
    public static final int ObtuseSquareCove = 5;
    public static final int Square = 6;
    public static final int Thin = 7;
    public static final int Bone = 8;
    public static final int Exaggerated = 9;
    public static final int Triangle = 10;
    public static final int NormalSans = 11;
    public static final int ObtuseSans = 12;
    public static final int PerpSans = 13;
    public static final int Flared = 14;
    public static final int Rounded = 15;

    static {
        // Registered names match the field identifiers exactly, with no underscores, unlike the
        // arm-style or letterform registrations.
        EnumBase.register(new EnumBase.ConstantEnumBuilder(SerifStyle.class, Integer.class) {
            {
                addConstant("Any", 0L);
                addConstant("NoFit", 1L);
                addConstant("Cove", 2L);
                addConstant("ObtuseCove", 3L);
                addConstant("SquareCove", 4L);
                addConstant("ObtuseSquareCove", 5L);
                addConstant("Square", 6L);
                addConstant("Thin", 7L);
                addConstant("Bone", 8L);
                addConstant("Exaggerated", 9L);
                addConstant("Triangle", 10L);
                addConstant("NormalSans", 11L);
                addConstant("ObtuseSans", 12L);
                addConstant("PerpSans", 13L);
                addConstant("Flared", 14L);
                addConstant("Rounded", 15L);
            }
        });
    }
}
