/*
 * Declares four consecutive int codes, 0 to 3, that can serve directly as array indexes, and
 * registers them with labels through the Enum base class.
 */
package com.belvovio.editor.internal.vendor.lib.imaging.internal.vp8enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class MvReferenceMode extends Enum {
    public static final int zero = 0;
    public static final int nearest = 1;
    public static final int near = 2;
    public static final int splitMv = 3;

    static {
        register(new MvReferenceValues());
    }

    private MvReferenceMode() {
    }

    private final static class MvReferenceValues extends SimpleEnum {
        MvReferenceValues() {
            super(com.belvovio.editor.internal.vendor.lib.imaging.internal.vp8enums.MvReferenceMode.class, Integer.class);
            this.addConstant("Zero", 0L);
            this.addConstant("Nearest", 1L);
            this.addConstant("Near", 2L);
            // The registered label is spelled Splitmv, with different casing from the field
            // splitMv.
            this.addConstant("Splitmv", 3L);
        }
    }
}
