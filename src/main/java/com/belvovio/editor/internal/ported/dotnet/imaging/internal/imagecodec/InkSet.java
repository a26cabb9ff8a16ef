/*
 * Integer constants for the ink-set values read by TiffInfo. The static block registers the
 * display names Cmyk and NotCmyk for 1 and 2 with the Enum base.
 */
package com.belvovio.editor.internal.ported.dotnet.imaging.internal.imagecodec;

import com.belvovio.editor.internal.c.a.e.system.Enum;

final public class InkSet extends Enum {
    static {
        Enum.register(new InkSetValues());
    }

    public static final int CMYK = 1;
    public static final int NOT_CMYK = 2;

    /**
     * The constructor is private, so the class is never instantiated; callers use the int
     * constants directly.
     */
    private InkSet() {
    }

    private final static class InkSetValues extends Enum.SimpleEnum {
        InkSetValues() {
            super(InkSet.class, Integer.class);

            this.addConstant("Cmyk", 1L);
            this.addConstant("NotCmyk", 2L);
        }
    }
}
