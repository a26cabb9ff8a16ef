/*
 * Names the four sides of a box as the int codes 0 to 3, the same indexes BorderSet uses for its
 * side slots; the static block registers each code with its display name on the Enum base.
 */
package com.belvovio.editor.internal.core.shared.runtime.internal.borders;

import com.belvovio.editor.internal.c.a.e.system.Enum;

final class BorderEdge extends Enum {
    private BorderEdge() {
    }

    public static final int LEFT = 0;
    public static final int TOP = 1;
    public static final int RIGHT = 2;
    public static final int BOTTOM = 3;

    static {
        register(new BorderEdgeRegistry());
    }

    private static final class BorderEdgeRegistry extends SimpleEnum {
        BorderEdgeRegistry() {
            super(BorderEdge.class, Integer.class);
            addConstant("Left", LEFT);
            addConstant("Top", TOP);
            addConstant("Right", RIGHT);
            addConstant("Bottom", BOTTOM);
        }
    }
}
