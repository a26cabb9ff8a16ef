/*
 * Defines three integer color matrix flags, Default, SkipGrays and AltGrays, numbered 0 to 2, and
 * registers each name with its value through the Enum base in a static initializer.
 */
package com.belvovio.editor.internal.c.a.i;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class ColorMatrixFlag extends Enum {
    public static final int Default = 0;
    public static final int SkipGrays = 1;
    public static final int AltGrays = 2;

    static {
        register(new ConstantRegistrar());
    }

    private ColorMatrixFlag() {
    }

    private static class ConstantRegistrar extends SimpleEnum {
        public ConstantRegistrar() {
            super(ColorMatrixFlag.class, java.lang.Integer.class);
            addConstant("Default", 0L);
            addConstant("SkipGrays", 1L);
            addConstant("AltGrays", 2L);
        }
    }

}
