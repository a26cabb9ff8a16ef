package com.belvovio.editor.internal.drawing3;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Specifies whether smoothing (antialiasing) is applied to lines and curves and the edges of filled areas.
 */
public final class SmoothingMode extends Enum {
    // An invalid smoothing mode.
    public static final int INVALID = -1;
    // The default mode.
    public static final int DEFAULT = 0;
    // High-speed, low-quality rendering.
    public static final int HIGH_SPEED = 1;
    // High-quality, low-speed rendering.
    public static final int HIGH_QUALITY = 2;
    // No smoothing.
    public static final int NONE = 3;
    // AntiAlias rendering mode.
    public static final int ANTI_ALIAS = 4;

    static {
        // Registration follows name order rather than value order; each long must equal its int
        // field, including Invalid at -1 and AntiAlias at 4.
        register(new SimpleEnum(SmoothingMode.class, Integer.class) {
            {
                addConstant("AntiAlias", 4L);
                addConstant("Default", 0L);
                addConstant("HighQuality", 2L);
                addConstant("HighSpeed", 1L);
                addConstant("Invalid", -1L);
                addConstant("None", 3L);
            }
        });
    }
}
