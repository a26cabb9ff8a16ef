/*
 * Names the two color-space codes, 1 and 2, as int constants. When the class loads it registers a
 * descriptor with the base Enum that pairs names with the same values.
 */
package com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.enums;

public final class ColorSpace2 extends com.belvovio.editor.internal.c.a.e.system.Enum {


    public static final int cmyk = 1;

    public static final int notCmyk = 2;

    static {
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new ColorSpaceValues());
    }

    private ColorSpace2() {
    }

    private static final class ColorSpaceValues extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum {
        ColorSpaceValues() {
            super(ColorSpace2.class, Integer.class);
            addConstant("Cmyk", 1L);
            addConstant("NotCmyk", 2L);
        }
    }

}
