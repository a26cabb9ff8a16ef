/*
 * Gives each pen dash pattern an int code from 0 to 5, from solid through custom with no gaps, and
 * in a static block registers a display name for each code with EnumBase.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * The dash pattern of a pen: solid, the four standard patterns, or a custom one.
 */
public final class DashStyle extends EnumBase
{
    public static final int solid = 0x0;
    public static final int dash = 0x1;
    public static final int dot = 0x2;
    public static final int dashDot = 0x3;
    public static final int dashDotDot = 0x4;
    public static final int custom = 0x5;

    static {
        // The long literals here must stay equal to the int constants above, and each of the six
        // codes has exactly one name.
        register(new ConstantEnumBuilder(DashStyle.class, Integer.class) {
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
