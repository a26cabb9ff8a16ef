/*
 * Lists the colour spaces as int constants from -1 to 5 and registers them with the Enum registry
 * under the same names; -1 marks an unknown value while 0 means unspecified.
 */
package com.belvovio.editor.internal.vendor.imaging.lib.internal.j2kenums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class ColorSpace2 extends Enum {
    public static final int Unknown = -1;
    public static final int Unspecified = 0;
    public static final int SRgb = 1;
    public static final int Gray = 2;
    public static final int SYcc = 3;
    public static final int EYcc = 4;
    public static final int Cmyk = 5;

    static {
        register(new ColorSpaceValues());
    }

    private ColorSpace2() {
    }

    /**
     * Registration follows numeric order; adding a constant needs both a field and an addConstant
     * call here.
     */
    private static final class ColorSpaceValues extends SimpleEnum {
        ColorSpaceValues() {
            super(ColorSpace2.class, Integer.class);
            addConstant("Unknown", Unknown);
            addConstant("Unspecified", Unspecified);
            addConstant("SRgb", SRgb);
            addConstant("Gray", Gray);
            addConstant("SYcc", SYcc);
            addConstant("EYcc", EYcc);
            addConstant("Cmyk", Cmyk);
        }
    }
}
