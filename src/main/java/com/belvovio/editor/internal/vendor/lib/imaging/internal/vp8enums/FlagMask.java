/*
 * Declares int bit flags and registers the same values with labels through the Enum base class.
 */
package com.belvovio.editor.internal.vendor.lib.imaging.internal.vp8enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class FlagMask extends Enum {
    /**
     * As an int, 0xfffffff0 is -16, the same value registered below as -0x10L.
     */
    public static final int none = 0xfffffff0;
    public static final int defaultFlags = 0;
    public static final int nonRef = 8;
    public static final int bidir = 0x10;
    public static final int nonKey = 0x20;
    /**
     * Equals bidir | nonKey (0x10 | 0x20), and nonRef, which is 8, is not included.
     */
    public static final int all = 0x30;

    static {
        register(new FlagMaskValues());
    }

    private FlagMask() {
    }

    private final static class FlagMaskValues extends SimpleEnum {
        FlagMaskValues() {
            super(com.belvovio.editor.internal.vendor.lib.imaging.internal.vp8enums.FlagMask.class, Integer.class);
            this.addConstant("None", -0x10L);
            this.addConstant("Default", 0L);
            this.addConstant("NonRef", 8L);
            this.addConstant("Bidir", 0x10L);
            this.addConstant("NonKey", 0x20L);
            this.addConstant("All", 0x30L);
        }
    }
}
