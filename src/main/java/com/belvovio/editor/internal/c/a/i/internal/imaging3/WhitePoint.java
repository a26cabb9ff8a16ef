package com.belvovio.editor.internal.c.a.i.internal.imaging3;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Pre-defined illuminants: D50 and D65.
 */
public final class WhitePoint extends Enum {
    /**
     * These are plain int codes, not Java enum instances; only 0 and 1 are registered with names.
     */
    public static final int D50 = 0;
    public static final int D65 = 1;

    /**
     * Private constructor to prevent instantiation.
     */
    private WhitePoint() {
    }

    // Registers the constant names and values.
    static {
        Enum.register(new WhitePointValues());
    }

    private static final class WhitePointValues extends Enum.SimpleEnum {
        WhitePointValues() {
            super(WhitePoint.class, Integer.class);


            addConstant("D50", WhitePoint.D50);
            addConstant("D65", WhitePoint.D65);
        }
    }
}
