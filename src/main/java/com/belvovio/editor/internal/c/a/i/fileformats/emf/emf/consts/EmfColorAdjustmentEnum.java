/*
 * Declares the two color-adjustment codes as int constants and registers their names and values
 * through Enum.register on class initialization.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.consts;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class EmfColorAdjustmentEnum extends Enum {
    public static final int CA_NEGATIVE = 1;
    public static final int CA_LOG_FILTER = 2;

    static {
        Enum.register(new ConstantRegistration());
    }

    private EmfColorAdjustmentEnum() {
    }

    private static final class ConstantRegistration extends SimpleEnum {
        ConstantRegistration() {
            // The names and values below must match the public fields exactly, since they are
            // registered separately from the field declarations.
            super(EmfColorAdjustmentEnum.class, Integer.class);

            addConstant("CA_NEGATIVE", 1L);
            addConstant("CA_LOG_FILTER", 2L);
        }
    }
}
