/*
 * Declares the two pixel representation values, 0 for unsigned and 1 for two's complement, as int
 * constants and registers their names with Enum during class initialisation.
 */
package com.belvovio.editor.internal.c.a.i.internal.enums2;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class PixelRepresentationEnum extends Enum {
    public static final int unsignedInteger = 0;

    public static final int complementOfTwo = 1;

    private PixelRepresentationEnum() {
    }

    private static final class PixelRepresentationValues extends Enum.SimpleEnum {
        PixelRepresentationValues() {
            super(PixelRepresentationEnum.class, Integer.class);
            this.addConstant("UnsignedInteger", 0L);
            this.addConstant("ComplementOfTwo", 1L);
        }
    }

    static {
        Enum.register(new PixelRepresentationValues());
    }
}
