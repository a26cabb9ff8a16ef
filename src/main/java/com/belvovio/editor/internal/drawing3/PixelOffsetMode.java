package com.belvovio.editor.internal.drawing3;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Specifies how pixels are offset during rendering.
 */
public final class PixelOffsetMode extends Enum {
    // An invalid pixel offset mode.
    public static final int INVALID = -1;
    // The default mode.
    public static final int DEFAULT = 0;
    // High-speed, low-quality rendering.
    public static final int HIGH_SPEED = 1;
    // High-quality, low-speed rendering.
    public static final int HIGH_QUALITY = 2;
    // No pixel offset.
    public static final int NONE = 3;
    // Offset by half a pixel.
    public static final int HALF = 4;

    static {
        // Constants are registered in name order, not value order; each long value must still
        // equal its int field, with Invalid at -1.
        register(new SimpleEnum(PixelOffsetMode.class, Integer.class) {
            {
                addConstant("Default", 0L);
                addConstant("Half", 4L);
                addConstant("HighQuality", 2L);
                addConstant("HighSpeed", 1L);
                addConstant("Invalid", -1L);
                addConstant("None", 3L);
            }
        });
    }
}
