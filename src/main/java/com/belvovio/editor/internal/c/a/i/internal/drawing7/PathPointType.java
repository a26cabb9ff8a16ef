package com.belvovio.editor.internal.c.a.i.internal.drawing7;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class PathPointType extends Enum {
    public static final int start = 0;

    public static final int line = 1;

    /**
     * No constant has the value 2; bezier follows line at 3.
     */
    public static final int bezier = 3;

    static {
        Enum.register(new SimpleEnum(PathPointType.class, Integer.class) {
            {
                addConstant("PathPointTypeStart", 0L);
                addConstant("PathPointTypeLine", 1L);
                addConstant("PathPointTypeBezier", 3L);
            }
        });
    }

    private PathPointType() {
    }
}
