/*
 * Registers three short bit-flag constants through a FlaggedEnum descriptor whose value type is
 * Short, created in the static initializer.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.consts;

import com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation;
import com.belvovio.editor.internal.c.a.e.system.Enum;

@TypeAnnotation
public final class EmfPlusPathPointFlags extends Enum {
    /**
     * The shifts give 16384, 4096 and 2048; each is below 32767, so the short cast keeps the value
     * positive and unchanged.
     */
    public static final short C = (short) (1 << 14);
    public static final short R = (short) (1 << 12);
    public static final short P = (short) (1 << 11);

    private EmfPlusPathPointFlags() {
    }

    static {
        register(new FlagConstants());
    }

    private static final class FlagConstants extends FlaggedEnum {
        FlagConstants() {
            super(EmfPlusPathPointFlags.class, Short.class);
            addConstant("C", C);
            addConstant("R", R);
            addConstant("P", P);
        }
    }
}
