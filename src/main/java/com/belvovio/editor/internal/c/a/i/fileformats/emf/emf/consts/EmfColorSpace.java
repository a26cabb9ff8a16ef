/*
 * Declares the three color-space codes 1 to 3 as int constants and registers their names and
 * values through Enum.register on class initialization.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.consts;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class EmfColorSpace extends Enum {
    public static final int CS_ENABLE = 1;
    public static final int CS_DISABLE = 2;
    public static final int CS_DELETE_TRANSFORM = 3;

    static {
        Enum.register(new ConstantRegistration());
    }

    private EmfColorSpace() {
    }

    private static final class ConstantRegistration extends SimpleEnum {
        ConstantRegistration() {
            // Values are passed as long literals, so 3L here stands for CS_DELETE_TRANSFORM's
            // value 3.
            super(EmfColorSpace.class, Integer.class);

            addConstant("CS_ENABLE", 1L);
            addConstant("CS_DISABLE", 2L);
            addConstant("CS_DELETE_TRANSFORM", 3L);
        }
    }
}
