/*
 * Declares int codes 0 to 3 for four block splits and 4 for none, and registers each with a label
 * through the Enum base class.
 */
package com.belvovio.editor.internal.vendor.lib.imaging.internal.vp8enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class PartitionSize extends Enum {
    public static final int m16x8 = 0;
    public static final int m8x16 = 1;
    public static final int m8x8 = 2;
    public static final int m4x4 = 3;
    /**
     * none follows the four sizes, so a check for values 0 to 3 excludes it.
     */
    public static final int none = 4;

    static {
        register(new PartitionSizeValues());
    }

    private PartitionSize() {
    }

    private final static class PartitionSizeValues extends SimpleEnum {
        PartitionSizeValues() {
            super(com.belvovio.editor.internal.vendor.lib.imaging.internal.vp8enums.PartitionSize.class, Integer.class);
            this.addConstant("M16X8", 0L);
            this.addConstant("M8X16", 1L);
            this.addConstant("M8X8", 2L);
            this.addConstant("M4X4", 3L);
            this.addConstant("None", 4L);
        }
    }
}
