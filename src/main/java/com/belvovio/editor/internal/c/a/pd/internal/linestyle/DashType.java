/*
 * Integer constants for the dash styles that LineDashStyle.apply switches on. A static block
 * registers each name with its value in EnumBase. The private constructor prevents instances.
 */
package com.belvovio.editor.internal.c.a.pd.internal.linestyle;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

final public class DashType extends EnumBase
{
    //#region Constants

    public static final int SOLID = 0;

    public static final int DASH = 1;

    public static final int DASH_DOT = 2;

    public static final int DOT = 3;

    public static final int LARGE_DASH = 4;

    public static final int LARGE_DASH_DOT = 5;

    public static final int LARGE_DASH_DOT_DOT = 6;

    /**
     * Values 7 to 10 become pen presets in LineDashStyle, and values 1 to 6 become explicit
     * patterns.
     */
    public static final int SYSTEM_DASH = 7;

    public static final int SYSTEM_DASH_DOT = 8;

    public static final int SYSTEM_DASH_DOT_DOT = 9;

    public static final int SYSTEM_DOT = 10;

    //#endregion

    //#region Constructors

    static
    {
        // Each registered number must match its constant above, or lookups by name and by value
        // will disagree.
        EnumBase.register(new EnumBase.EnumRegistration(DashType.class, Integer.class) {{
            addValue("Solid", 0L);
            addValue("Dash", 1L);
            addValue("DashDot", 2L);
            addValue("Dot", 3L);
            addValue("LargeDash", 4L);
            addValue("LargeDashDot", 5L);
            addValue("LargeDashDotDot", 6L);
            addValue("SystemDash", 7L);
            addValue("SystemDashDot", 8L);
            addValue("SystemDashDotDot", 9L);
            addValue("SystemDot", 10L);
        }});
    }

    private DashType()
    {
    }

    //#endregion
}
