package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

// / <summary>
// / Specifies organization chart layout type in presentations.
// / </summary>
public final class OrganizationChartLayoutType extends EnumHelper {
    private OrganizationChartLayoutType() {
    }

    static {
        // Values are stored as Integer, and each name here must stay identical to its field name
        // below, spelling included, or name lookups miss.
        EnumHelper.register(new EnumHelper.ValueInfo(OrganizationChartLayoutType.class, Integer.class) {{
            // Initial (0) is the starting value, while Standart (1) is a layout of its own.
            addConstant("Initial", (long) 0);
            addConstant("Standart", (long) 1);
            addConstant("BothHanging", (long) 2);
            addConstant("LeftHanging", (long) 3);
            addConstant("RightHanging", (long) 4);
        }});
    }

    // / <summary>
    // / Initial.
    // / </summary>
    public static final int Initial = 0;

    // / <summary>
    // / Standart.
    // / </summary>
    public static final int Standart = 1;

    // / <summary>
    // / Both hanging.
    // / </summary>
    public static final int BothHanging = 2;

    // / <summary>
    // / Left hanging.
    // / </summary>
    public static final int LeftHanging = 3;

    // / <summary>
    // / Right hanging.
    // / </summary>
    public static final int RightHanging = 4;
}
