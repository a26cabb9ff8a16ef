/*
 * Integer constants for the PANOSE arm-style digit, 0 to 11, registered with EnumBase so that a
 * numeric value can be turned back into a name. PanoseClassification.getArmStyle returns a plain
 * int that is compared against these fields.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.panose;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class ArmStyle extends EnumBase {
    /**
     * Any (0) and NoFit (1) open each digit class shown here, and the descriptive values start at
     * 2.
     */
    public static final int Any = 0;
    public static final int NoFit = 1;
    public static final int StraightArmsHorizontal = 2;
    public static final int StraightArmsWedge = 3;
    public static final int StraightArmsVertical = 4;
    public static final int StraightArmsSingleSerif = 5;
    public static final int StraightArmsDoubleSerif = 6;
    /**
     * Values 7 to 11 repeat the five shapes of 2 to 6 for non-straight arms. Subtracting 5 gives
     * the straight counterpart: 9 minus 5 is 4, and both are Vertical.
     */
    public static final int NonStraightArmsHorizontal = 7;
    public static final int NonStraightArmsWedge = 8;
    public static final int NonStraightArmsVertical = 9;
    public static final int NonStraightArmsSingleSerif = 10;
    public static final int NonStraightArmsDoubleSerif = 11;

    static {
        // Runs once at class initialization. Each value is registered under an
        // underscore-separated name, such as StraightArms_Wedge for 3, so the registered text
        // differs from the field identifier.
        EnumBase.register(new EnumBase.ConstantEnumBuilder(ArmStyle.class, Integer.class) {
            {
                addConstant("Any", 0L);
                addConstant("NoFit", 1L);
                addConstant("StraightArms_Horizontal", 2L);
                addConstant("StraightArms_Wedge", 3L);
                addConstant("StraightArms_Vertical", 4L);
                addConstant("StraightArms_SingleSerif", 5L);
                addConstant("StraightArms_DoubleSerif", 6L);
                addConstant("NonStraightArms_Horizontal", 7L);
                addConstant("NonStraightArms_Wedge", 8L);
                addConstant("NonStraightArms_Vertical", 9L);
                addConstant("NonStraightArms_SingleSerif", 10L);
                addConstant("NonStraightArms_DoubleSerif", 11L);
            }
        });
    }
}
