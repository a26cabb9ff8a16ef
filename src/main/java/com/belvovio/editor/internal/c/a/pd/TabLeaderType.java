/*
 * Defines the tab leader line styles as int codes and registers each name and code with EnumBase.
 * The constants and the registered values must be changed together.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Specifies type of the dot line at tabs
 */

public final class TabLeaderType extends EnumBase {
    /**
     * solid line: "_______"
     */
    public static final int Solid = 0;
    /**
     * dash: "- - - - -"
     */
    public static final int Dash = 1;
    /**
     * dot: "·······"
     */
    public static final int Dot = 2;
    /**
     * none
     */
    public static final int None = 3;
    static {
            EnumBase.register(new EnumBase.EnumRegistration(TabLeaderType.class, Integer.class) {
            {addValue("Solid",  0L);
addValue("Dash",  1L);
addValue("Dot",  2L);
// None is 3, not 0, so a zero value means Solid.
addValue("None",  3L);
            }});
    }

    private TabLeaderType(){}

}
