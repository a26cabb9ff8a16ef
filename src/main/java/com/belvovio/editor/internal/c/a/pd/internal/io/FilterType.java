/*
 * Integer constants for PNG row filter choices. Values 0 to 4 are the standard per-row filters,
 * and 5, ADAPTIVE, lies outside that standard set. A static block registers each value with
 * EnumBase under its display name, and the private constructor prevents instances.
 */
package com.belvovio.editor.internal.c.a.pd.internal.io;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class FilterType extends EnumBase {

    public static final int NONE = 0;

    public static final int SUB = 1;

    public static final int UP = 2;

    public static final int AVG = 3;

    public static final int PAETH = 4;

    public static final int ADAPTIVE = 5;

    static {
        com.belvovio.editor.internal.c.a.pd.internal.ms.System.EnumBase.register(new EnumBase.EnumRegistration(FilterType.class, Integer.class) {

            {
                addConstant("None", Long.valueOf(FilterType.NONE));
                addConstant("Sub", Long.valueOf(FilterType.SUB));
                addConstant("Up", Long.valueOf(FilterType.UP));
                addConstant("Avg", Long.valueOf(FilterType.AVG));
                addConstant("Paeth", Long.valueOf(FilterType.PAETH));
                addConstant("Adaptive", Long.valueOf(FilterType.ADAPTIVE));
            }
        });
    }

    private FilterType() {
    }
}
