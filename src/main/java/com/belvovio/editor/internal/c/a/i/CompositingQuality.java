/*
 * Defines integer compositing quality levels, from Invalid at -1 through AssumeLinear at 4, and
 * registers each name with its value through the Enum base in a static initializer.
 */
package com.belvovio.editor.internal.c.a.i;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class CompositingQuality extends Enum {
    public static final int Invalid = -1;
    public static final int Default = 0;
    public static final int HighSpeed = 1;
    public static final int HighQuality = 2;
    public static final int GammaCorrected = 3;
    public static final int AssumeLinear = 4;

    static {
        register(new ConstantRegistrar());
    }

    private CompositingQuality() {
    }

    private static class ConstantRegistrar extends SimpleEnum {
        public ConstantRegistrar() {
            super(CompositingQuality.class, java.lang.Integer.class);
            // The registrar also adds a negative value, passed as the long -1L, so the registered
            // set is not limited to non-negative numbers.
            addConstant("Invalid", -1L);
            addConstant("Default", 0L);
            addConstant("HighSpeed", 1L);
            addConstant("HighQuality", 2L);
            addConstant("GammaCorrected", 3L);
            addConstant("AssumeLinear", 4L);
        }
    }


}
