/*
 * DestinationType defines the integer codes 0 to 7 for the explicit destination types that
 * ExplicitDestination switches on. NumberFormatter converts between these codes and the
 * destination's type name. The static block registers every code with EnumBase under an Integer
 * underlying type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.destination;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/// <summary>
/// explicit destination types
/// </summary>

public final class DestinationType extends EnumBase {
    /**
     * The values are dense from 0 to 7 and match the codes registered below, one entry per
     * constant.
     */
    public static final int XYZ = 0;
    public static final int FIT = 1;
    public static final int FIT_H = 2;
    public static final int FIT_V = 3;
    public static final int FIT_R = 4;
    public static final int FIT_B = 5;
    public static final int FIT_BH = 6;
    public static final int FIT_BV = 7;

    static {
        // Registers each of the eight codes with the same empty display name, so the eight entries
        // differ only by value.
        EnumBase.register(new EnumBase.EnumRegistration(DestinationType.class, Integer.class) {
            {
                addConstant("", 0L);
                addConstant("", 1L);
                addConstant("", 2L);
                addConstant("", 3L);
                addConstant("", 4L);
                addConstant("", 5L);
                addConstant("", 6L);
                addConstant("", 7L);
            }
        });
    }

    /**
     * Private so that DestinationType is used only through its constants.
     */
    private DestinationType() {}
}
