/*
 * Declares three path point flag bits as int constants and registers them as a FlaggedEnum backed
 * by Integer under names prefixed with PathPointType.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing7;

import com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation;
import com.belvovio.editor.internal.c.a.e.system.Enum;

@TypeAnnotation
public final class PathPointFlags extends Enum {
    public static final int dashMode = 0x01; // 00000001

    public static final int pathMarker = 0x02; // 00000010

    /**
     * Bit 0x04 is skipped, so closeSubpath is 0x08 and the three flags together make 0x0B.
     */
    public static final int closeSubpath = 0x08; // 00001000

    static {
        Enum.register(new FlaggedEnum(PathPointFlags.class, Integer.class) {
            {
                addConstant("PathPointTypeDashMode", 0x01L);
                addConstant("PathPointTypePathMarker", 0x02L);
                addConstant("PathPointTypeCloseSubpath", 0x08L);
            }
        });
    }

    private PathPointFlags() {
    }
}
