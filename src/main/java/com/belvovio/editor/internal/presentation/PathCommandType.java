package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

// / <summary>
// / Specifies the type of the path command.
// / </summary>
public final class PathCommandType extends EnumHelper {
    private PathCommandType() {
    }

    static {
        // Values are stored as Byte, and the names must match the constants below.
        EnumHelper.register(new EnumHelper.ValueInfo(PathCommandType.class, Byte.class) {{
            // Close (0) takes no point; it joins the current position back to the start of the
            // subpath.
            addConstant("Close", (long) 0);
            // MoveTo (1) only moves the position and draws nothing, so it starts a new subpath.
            addConstant("MoveTo", (long) 1);
            addConstant("LineTo", (long) 2);
            addConstant("ArcTo", (long) 3);
            // Quadratic curves come before cubic ones, in the order 4 then 5.
            addConstant("QuadBezierTo", (long) 4);
            addConstant("CubicBezierTo", (long) 5);
        }});
    }

    // / <summary>
    // / Closes the subpath by drawing a straight line from the current position to the starting point of the current subpath.
    // / </summary>
    public static final byte Close = 0;

    // / <summary>
    // / Sets the current position.
    // / </summary>
    public static final byte MoveTo = 1;

    // / <summary>
    // / Draws a line.
    // / </summary>
    public static final byte LineTo = 2;

    // / <summary>
    // / Draws an elliptical arc.
    // / </summary>
    public static final byte ArcTo = 3;

    // / <summary>
    // / Draws a quadratic Bezier curve.
    // / </summary>
    public static final byte QuadBezierTo = 4;

    // / <summary>
    // / Draws a cubic Bezier curve.
    // / </summary>
    public static final byte CubicBezierTo = 5;
}
