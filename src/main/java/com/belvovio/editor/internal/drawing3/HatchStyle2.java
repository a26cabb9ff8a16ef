package com.belvovio.editor.internal.drawing3;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Specifies the different patterns available for use with a hatch brush.
 */
public final class HatchStyle2 extends Enum {
    /**
     * Specifies a pattern of horizontal lines.
     */
    public static final int horizontal = 0;

    /**
     * Specifies a pattern of vertical lines.
     */
    public static final int vertical = 1;

    /**
     * Specifies a pattern of lines on a diagonal from upper left to lower right.
     */
    public static final int forwardDiagonal = 2;

    /**
     * Specifies a pattern of lines on a diagonal from upper right to lower left.
     */
    public static final int backwardDiagonal = 3;

    static {
        // Only these four patterns are registered; a hatch value outside 0..3 has no name in the
        // Enum base.
        Enum.register(new Enum.SimpleEnum(HatchStyle2.class, Integer.class) {
            {
                addConstant("Horizontal", horizontal);
                addConstant("Vertical", vertical);
                addConstant("ForwardDiagonal", forwardDiagonal);
                addConstant("BackwardDiagonal", backwardDiagonal);
            }
        });
    }
}
