package com.belvovio.editor.internal.c.a.pd.internal.geometry3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 Specifies the style of a dashed line.
 */
public final class DashStyle extends EnumBase {
    /**
     Specifies a line consisting of dashes and spaces.
     */
    public static final int Dash = 1;
    /**
     Specifies a line consisting of a repeating pattern of dash-dot.
     */
    public static final int DashDot = 3;
    /**
     Specifies a line consisting of a repeating pattern of dash-dot-dot.
     */
    public static final int DashDotDot = 4;
    /**
     Specifies a user-defined custom dash style.
     */
    public static final int Custom = 5;
    /**
     Specifies a line consisting of dots and spaces.
     */
    public static final int Dot = 2;
    /**
     Specifies a solid line.
     */
    public static final int Solid = 0;

    /**
     * Holds no state; the dash styles are used as plain ints.
     */
    public DashStyle() {
    }

    static {
        // Registers the names for EnumBase lookups; each value here must equal its field, so
        // change both together when adding or renumbering a style.
        EnumBase.register(new EnumBase.EnumRegistration(DashStyle.class, Integer.class) {
            {
                addConstant("Solid", 0L);
                addConstant("Dash", 1L);
                addConstant("Dot", 2L);
                addConstant("DashDot", 3L);
                addConstant("DashDotDot", 4L);
                addConstant("Custom", 5L);
            }
        });
    }
}
