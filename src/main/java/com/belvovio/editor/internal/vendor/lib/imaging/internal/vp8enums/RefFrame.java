/*
 * Declares int codes -1 to 3 and registers them with labels through the Enum base class.
 */
package com.belvovio.editor.internal.vendor.lib.imaging.internal.vp8enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class RefFrame extends Enum {
    /**
     * none is -1, so it cannot index an array directly. current through golden2 (0 to 3) can,
     * given an array of length 4.
     */
    public static final int none = -1;
    public static final int current = 0;
    public static final int previous = 1;
    public static final int golden = 2;
    public static final int golden2 = 3;

    static {
        register(new RefFrameValues());
    }

    private RefFrame() {
    }

    private final static class RefFrameValues extends SimpleEnum {
        RefFrameValues() {
            super(com.belvovio.editor.internal.vendor.lib.imaging.internal.vp8enums.RefFrame.class, Integer.class);
            this.addConstant("None", -1L);
            this.addConstant("Current", 0L);
            this.addConstant("Previous", 1L);
            this.addConstant("Golden", 2L);
            this.addConstant("Golden2", 3L);
        }
    }
}
