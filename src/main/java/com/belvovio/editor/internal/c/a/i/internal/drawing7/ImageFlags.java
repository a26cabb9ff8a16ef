/*
 * Defines three single-bit image flags as short constants and registers them as a FlaggedEnum
 * backed by Short, so they can be combined with bitwise OR.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing7;

import com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation;
import com.belvovio.editor.internal.c.a.e.system.Enum;

@TypeAnnotation
public final class ImageFlags extends Enum {

    /**
     * flagC 0x4000 is the highest bit used and still fits a positive short; all three together
     * give 0x5800.
     */
    public static final short flagC = 0x4000;
    public static final short flagR = 0x1000;
    public static final short flagP = 0x0800;

    static {
        Enum.register(new FlaggedEnum(ImageFlags.class, Short.class) {
            {
                addConstant("C", 0x4000L);
                addConstant("R", 0x1000L);
                addConstant("P", 0x0800L);
            }
        });
    }

    private ImageFlags() {
    }
}
