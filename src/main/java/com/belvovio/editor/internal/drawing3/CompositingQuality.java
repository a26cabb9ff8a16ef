package com.belvovio.editor.internal.drawing3;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Specifies how the source colors are combined with the background
 * color to produce the composite color.
 */
public final class CompositingQuality extends Enum {
    // An invalid QualityMode.
    public static final int INVALID = -1;
    // The default compositing quality.
    public static final int DEFAULT = 0;
    // Higher speed operation is emphasized, at the expense of quality.
    public static final int HIGH_SPEED = 1;
    // Higher quality operation is emphasized, at the expense of speed.
    public static final int HIGH_QUALITY = 2;
    // Gamma correction is used.
    public static final int GAMMA_CORRECTED = 3;
    // Assume linear values.
    public static final int ASSUME_LINEAR = 4;

    static {
        // Registered in name order, not value order. Each long value must equal the int field of
        // the same name, including Invalid at -1 and AssumeLinear at 4.
        register(new SimpleEnum(CompositingQuality.class, Integer.class) {
            {
                addConstant("AssumeLinear", 4L);
                addConstant("Default", 0L);
                addConstant("GammaCorrected", 3L);
                addConstant("HighQuality", 2L);
                addConstant("HighSpeed", 1L);
                addConstant("Invalid", -1L);
            }
        });
    }
}
