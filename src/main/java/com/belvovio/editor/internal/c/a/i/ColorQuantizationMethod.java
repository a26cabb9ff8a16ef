/*
 * Defines two integer quantization methods, None as 0 and Popularity as 1, and registers both
 * names and values with the Enum base when the class is loaded.
 */
package com.belvovio.editor.internal.c.a.i;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class ColorQuantizationMethod extends Enum {
    public static final int None = 0;
    public static final int Popularity = 1;

    static {
        register(new ConstantRegistrar());
    }

    private ColorQuantizationMethod() {
    }

    private static class ConstantRegistrar extends SimpleEnum {
        public ConstantRegistrar() {
            super(ColorQuantizationMethod.class, java.lang.Integer.class);
            addConstant("None", 0L);
            addConstant("Popularity", 1L);
        }
    }

}
