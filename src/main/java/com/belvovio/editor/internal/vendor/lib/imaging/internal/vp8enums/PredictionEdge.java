/*
 * Declares three int codes, top 0, left 1 and topLeft 2, and registers them with labels through
 * the Enum base class. The topLeft label is registered as Topleft.
 */
package com.belvovio.editor.internal.vendor.lib.imaging.internal.vp8enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class PredictionEdge extends Enum {
    public static final int top = 0;
    public static final int left = 1;
    public static final int topLeft = 2;

    static {
        register(new PredictionEdgeValues());
    }

    private PredictionEdge() {
    }

    private final static class PredictionEdgeValues extends SimpleEnum {
        PredictionEdgeValues() {
            super(com.belvovio.editor.internal.vendor.lib.imaging.internal.vp8enums.PredictionEdge.class, Integer.class);
            this.addConstant("Top", 0L);
            this.addConstant("Left", 1L);
            this.addConstant("Topleft", 2L);
        }
    }
}
