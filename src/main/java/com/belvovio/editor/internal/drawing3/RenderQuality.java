package com.belvovio.editor.internal.drawing3;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Specifies the rendering quality.
 */
public final class RenderQuality extends Enum {
    // An invalid quality.
    public static final int INVALID = -1;
    // The default mode.
    public static final int DEFAULT = 0;
    // High-speed and low-quality rendering.
    public static final int LOW = 1;
    // High-quality and low-speed rendering.
    public static final int HIGH = 2;

    static {
        // Registered in name order; each long value must equal the int field of the same name,
        // Invalid included as -1.
        register(new SimpleEnum(RenderQuality.class, Integer.class) {
            {
                addConstant("Default", 0L);
                addConstant("High", 2L);
                addConstant("Invalid", -1L);
                addConstant("Low", 1L);
            }
        });
    }
}
