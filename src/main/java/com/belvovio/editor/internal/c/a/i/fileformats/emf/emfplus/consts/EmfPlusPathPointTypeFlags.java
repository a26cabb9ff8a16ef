/*
 * Defines three int bit flags for path point types and registers them with a FlaggedEnum
 * descriptor, so values are read as combinations of bits.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.consts;

import com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation;
import com.belvovio.editor.internal.c.a.e.system.Enum;

@TypeAnnotation
public final class EmfPlusPathPointTypeFlags extends Enum {
    /**
     * The flags occupy bits 0, 1 and 3, so they never overlap; DashMode together with CloseSubpath
     * is 1 | 8 = 9.
     */
    public static final int PathPointTypeDashMode = 1;
    public static final int PathPointTypePathMarker = 2;
    public static final int PathPointTypeCloseSubpath = 8;

    private EmfPlusPathPointTypeFlags() {
    }

    static {
        register(new FlagConstants());
    }

    private static final class FlagConstants extends FlaggedEnum {
        FlagConstants() {
            super(EmfPlusPathPointTypeFlags.class, Integer.class);
            addConstant("PathPointTypeDashMode", PathPointTypeDashMode);
            addConstant("PathPointTypePathMarker", PathPointTypePathMarker);
            addConstant("PathPointTypeCloseSubpath", PathPointTypeCloseSubpath);
        }
    }
}
