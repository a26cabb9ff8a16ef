/*
 * Holds byte codes for four gradient kinds and registers them by name with Enum when the class
 * loads.
 */
package com.belvovio.editor.internal.bundled.html.runtime.internal.gradient;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Represents type of gradient.
 */
public final class GradientType extends Enum {
    public static final byte LINEAR = 1;
    public static final byte RADIAL = 2;
    public static final byte REPEATING_LINEAR = 3;
    public static final byte REPEATING_RADIAL = 4;

    static {
        Enum.register(new GradientTypeConstants());
    }

    /**
     * The private constructor means no instances are made; only the constants are used.
     */
    private GradientType() {
    }

    private static final class GradientTypeConstants extends Enum.SimpleEnum {
        GradientTypeConstants() {
            super(GradientType.class, Byte.class);

            addConstant("LINEAR", LINEAR);
            addConstant("RADIAL", RADIAL);
            // The two repeating kinds are registered under the mixed-case names "Repeating_LINEAR"
            // and "Repeating_RADIAL", not under their field names.
            addConstant("Repeating_LINEAR", REPEATING_LINEAR);
            addConstant("Repeating_RADIAL", REPEATING_RADIAL);
        }
    }
}
