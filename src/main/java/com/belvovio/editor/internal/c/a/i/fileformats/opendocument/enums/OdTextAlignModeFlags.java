/*
 * Bit-flag constants for OpenDocument text alignment, registered as a flagged enum so values
 * combine with bitwise OR. Four names share 0, the value when no bit of their group is set.
 * Horizontal and Vertical are masks: 0|1|2 = 3 and 0|8|16 = 24.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.opendocument.enums;

import com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation;

/**
 * OpenDocument Text Align Mode Flags.
 */
@TypeAnnotation
public final class OdTextAlignModeFlags extends com.belvovio.editor.internal.c.a.i.system.Enum {
    /**
     * Noupdatecp, Left, Top and Updatecp are all 0, so a bit test can never detect them; they only
     * hold when no other bit of their group is set.
     */
    public static final int Noupdatecp = 0;
    public static final int Left = 0;
    public static final int Top = 0;
    public static final int Updatecp = 0x0;
    public static final int Right = 0x1;
    public static final int Center = 0x2;
    /**
     * Justify (4) lies outside the Horizontal mask, which covers only Right and Center.
     */
    public static final int Justify = 0x4;
    public static final int Bottom = 0x8;
    public static final int Baseline = 0x10;
    /**
     * Rtlreading uses bit 8, outside both masks.
     */
    public static final int Rtlreading = 0x100;
    /**
     * Masking a value with Horizontal or Vertical extracts that group's bits, for example 0x12 &
     * Vertical gives 0x10.
     */
    public static final int Horizontal = Left | Right | Center;
    public static final int Vertical = Top | Bottom | Baseline;

    static {
        com.belvovio.editor.internal.c.a.i.system.Enum.register(new OdTextAlignModeFlagValues());
    }

    /**
     * Prevents a default instance of the {@link OdTextAlignModeFlags} class from being created.
     */
    private OdTextAlignModeFlags() {
    }

    /**
     * Registers the flags in decimal: 16 is 0x10, 256 is 0x100, and the masks 3 and 24 must equal
     * the computed fields above.
     */
    private static final class OdTextAlignModeFlagValues
            extends com.belvovio.editor.internal.c.a.i.system.Enum.FlaggedEnum {
        OdTextAlignModeFlagValues() {
            super(OdTextAlignModeFlags.class, Integer.class);
            addConstant("Noupdatecp", 0L);
            addConstant("Left", 0L);
            addConstant("Top", 0L);
            addConstant("Updatecp", 0L);
            addConstant("Right", 1L);
            addConstant("Center", 2L);
            addConstant("Justify", 4L);
            addConstant("Bottom", 8L);
            addConstant("Baseline", 16L);
            addConstant("Rtlreading", 256L);
            addConstant("Horizontal", 3L);
            addConstant("Vertical", 24L);
        }
    }
}
