package com.belvovio.editor.internal.drawing3;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Specifies the style of dashed lines drawn with a Pen.
 */
public final class DashStyle extends Enum {
    // A solid line.
    public static final int SOLID = 0;
    // A line consisting of dashes.
    public static final int DASH = 1;
    // A line consisting of dots.
    public static final int DOT = 2;
    // A line consisting of a repeating pattern of dash-dot.
    public static final int DASH_DOT = 3;
    // A line consisting of a repeating pattern of dash-dot-dot.
    public static final int DASH_DOT_DOT = 4;
    // A user-defined custom dash style.
    public static final int CUSTOM = 5;

    static {
        // Each long value must equal the int field of the same name. Custom is 5, after the four
        // built-in patterns and Solid.
        register(new SimpleEnum(DashStyle.class, Integer.class) {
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
