/*
 * Declares the transparency mode constants 1 and 2 and, in a static initializer, registers them
 * with Enum as Integer values named Transparent and Opaque.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing4;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * The transparency mode.
 */
final class Transparency extends Enum {
    public static final int transparent = 1;
    public static final int opaque = 2;

    static {
        Enum.register(new ConstantsRegistrar());
    }

    // Prevents default instance creation.
    private Transparency() {
    }

    private static final class ConstantsRegistrar extends Enum.SimpleEnum {
        ConstantsRegistrar() {
            super(Transparency.class, Integer.class);
            // These values must match the int fields above.
            addConstant("Transparent", 1L);
            addConstant("Opaque", 2L);
        }
    }
}
