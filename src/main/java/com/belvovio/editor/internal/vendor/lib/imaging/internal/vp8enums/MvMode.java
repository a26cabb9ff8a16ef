/*
 * Declares three int codes, 5 to 7, and registers them with labels through the Enum base class.
 * Since they start at 5, an array indexed by them needs MvMode.zero subtracted first, or entries 0
 * to 4 sit unused.
 */
package com.belvovio.editor.internal.vendor.lib.imaging.internal.vp8enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class MvMode extends Enum {
    public static final int zero = 5;
    public static final int mv = 6;
    public static final int split = 7;

    static {
        register(new MvModeValues());
    }

    private MvMode() {
    }

    private final static class MvModeValues extends SimpleEnum {
        MvModeValues() {
            super(com.belvovio.editor.internal.vendor.lib.imaging.internal.vp8enums.MvMode.class, Integer.class);
            this.addConstant("Zero", 5L);
            this.addConstant("Mv", 6L);
            this.addConstant("Split", 7L);
        }
    }
}
