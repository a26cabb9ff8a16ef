/*
 * Names the five legend placements as int constants 0 to 4 and registers each name with its value
 * through EnumHelper with Integer as the value type, so values and names can be matched. The
 * private constructor leaves the class as a holder of constants only.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

/**
 * Specifies the legend's position.
 */
public final class LegendPositionType extends EnumHelper {

    private LegendPositionType() {}

    /**
     * Bottom.
     */
    public static final int Bottom = 0;

    /**
     * Left.
     */
    public static final int Left = 1;

    /**
     * Right.
     */
    public static final int Right = 2;

    /**
     * Top.
     */
    public static final int Top = 3;

    /**
     * Top Right.
     */
    public static final int TopRight = 4;

    static {
        // A constant added above needs its own addConstant line here, or it has no registered
        // name.
        register(new EnumHelper.ValueInfo(LegendPositionType.class, Integer.class) {{
            addConstant("Bottom", LegendPositionType.Bottom);
            addConstant("Left", LegendPositionType.Left);
            addConstant("Right", LegendPositionType.Right);
            addConstant("Top", LegendPositionType.Top);
            addConstant("TopRight", LegendPositionType.TopRight);
        }});
    }
}
