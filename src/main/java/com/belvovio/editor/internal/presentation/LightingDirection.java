package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

/**
 * Specifies the direction of a light source in a 3d lighting rig.
 */
public final class LightingDirection extends EnumHelper {

    /**
     * Private constructor; the class only holds int constants.
     */
    private LightingDirection() {}

    /**
     * Lighting direction is not defined.
     */
    public static final int NotDefined = -1;

    /**
     * Coming from the top-left camera's point of view.
     */
    public static final int TopLeft = 0;

    /**
     * Coming from above relative to the surface which the 3d model lies.
     */
    public static final int Top = 1;

    /**
     * Coming from the top-right camera's point of view.
     */
    public static final int TopRight = 2;

    /**
     * Coming from the right camera's point of view.
     */
    public static final int Right = 3;

    /**
     * Coming from the bottom-right camera's point of view.
     */
    public static final int BottomRight = 4;

    /**
     * Coming from below relative to the surface which the 3d model lies.
     */
    public static final int Bottom = 5;

    /**
     * Coming from the bottom-left camera's point of view.
     */
    public static final int BottomLeft = 6;

    /**
     * Coming from the left camera's point of view.
     */
    public static final int Left = 7;

    static {
        // Values 0 to 7 go clockwise from TopLeft round to Left, e.g. Right (3) is followed by
        // BottomRight (4), and Left (7) wraps back to TopLeft (0).
        register(new EnumHelper.ValueInfo(LightingDirection.class, Integer.class) {{
            // NotDefined (-1) lies outside that cycle.
            addConstant("NotDefined", LightingDirection.NotDefined);
            addConstant("TopLeft", LightingDirection.TopLeft);
            addConstant("Top", LightingDirection.Top);
            addConstant("TopRight", LightingDirection.TopRight);
            addConstant("Right", LightingDirection.Right);
            addConstant("BottomRight", LightingDirection.BottomRight);
            addConstant("Bottom", LightingDirection.Bottom);
            addConstant("BottomLeft", LightingDirection.BottomLeft);
            addConstant("Left", LightingDirection.Left);
        }});
    }
}
