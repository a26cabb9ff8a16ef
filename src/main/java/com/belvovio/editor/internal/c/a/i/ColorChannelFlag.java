/*
 * Defines integer channel indices 0 to 3, named C, M, Y and K, plus ColorChannelLast at 4, and
 * registers each name and value with the Enum base in a static initializer.
 */
package com.belvovio.editor.internal.c.a.i;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class ColorChannelFlag extends Enum {
    public static final int ColorChannelC = 0;
    public static final int ColorChannelM = 1;
    public static final int ColorChannelY = 2;
    public static final int ColorChannelK = 3;
    /**
     * ColorChannelLast sits one past the highest channel value, which is 3.
     */
    public static final int ColorChannelLast = 4;

    static {
        register(new ConstantRegistrar());
    }

    private ColorChannelFlag() {
    }

    private static class ConstantRegistrar extends SimpleEnum {
        public ConstantRegistrar() {
            super(ColorChannelFlag.class, java.lang.Integer.class);
            addConstant("ColorChannelC", 0L);
            addConstant("ColorChannelM", 1L);
            addConstant("ColorChannelY", 2L);
            addConstant("ColorChannelK", 3L);
            addConstant("ColorChannelLast", 4L);
        }
    }
}
