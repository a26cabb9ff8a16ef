/*
 * Defines text-alignment bit flags and registers them through a flag registrar at class load, so
 * values are meant to be combined with bitwise or. The private constructor prevents instances, and
 * each registered name and value must match its int field.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.opendocument.enums;

import com.belvovio.editor.internal.c.a.i.internal.nu.aj;

@aj
public final class OdTextAlignModeFlags extends com.belvovio.editor.internal.c.a.e.system.Enum {
    /**
     * Noupdatecp, Left, Top and Updatecp are all 0, so a value of 0 matches all four, and a test
     * with & can never detect any of them.
     */
    public static final int Noupdatecp = 0;
    public static final int Left = 0;
    public static final int Top = 0;
    public static final int Updatecp = 0;
    public static final int Right = 1;
    public static final int Center = 2;
    public static final int Justify = 4;
    public static final int Bottom = 8;
    public static final int Baseline = 16;
    public static final int Rtlreading = 256;
    /**
     * Horizontal is Right | Center (1 + 2 = 3) and Vertical is Bottom | Baseline (8 + 16 = 24);
     * either can mask out those bits of a combined value.
     */
    public static final int Horizontal = 3;
    public static final int Vertical = 24;

    private OdTextAlignModeFlags() {
    }

    static {
        register(new FlagsRegistrar());
    }

    private static final class FlagsRegistrar extends FlaggedEnum {
        FlagsRegistrar() {
            super(OdTextAlignModeFlags.class, Integer.class);
            this.addConstant("Noupdatecp", 0L);
            this.addConstant("Left", 0L);
            this.addConstant("Top", 0L);
            this.addConstant("Updatecp", 0L);
            this.addConstant("Right", 1L);
            this.addConstant("Center", 2L);
            this.addConstant("Justify", 4L);
            this.addConstant("Bottom", 8L);
            this.addConstant("Baseline", 16L);
            this.addConstant("Rtlreading", 256L);
            this.addConstant("Horizontal", 3L);
            this.addConstant("Vertical", 24L);
        }
    }
}
