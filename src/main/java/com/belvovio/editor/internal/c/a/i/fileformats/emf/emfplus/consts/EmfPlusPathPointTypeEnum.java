/*
 * Names three int path point type codes and registers them as a simple, non-flag enumeration when
 * the class initializes.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.consts;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class EmfPlusPathPointTypeEnum extends Enum {
    public static final int PathPointTypeStart = 0;
    public static final int PathPointTypeLine = 1;
    /**
     * The codes are 0, 1 and 3; the value 2 has no constant and so no registered name in this
     * class.
     */
    public static final int PathPointTypeBezier = 3;

    private EmfPlusPathPointTypeEnum() {
    }

    static {
        register(new SimpleConstants());
    }

    private static final class SimpleConstants extends SimpleEnum {
        SimpleConstants() {
            super(EmfPlusPathPointTypeEnum.class, Integer.class);
            addConstant("PathPointTypeStart", PathPointTypeStart);
            addConstant("PathPointTypeLine", PathPointTypeLine);
            addConstant("PathPointTypeBezier", PathPointTypeBezier);
        }
    }
}
