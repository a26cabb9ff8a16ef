/*
 * Defines Left as 0 and Right as 1, and registers both with the shared Enum base as a simple enum.
 */
package com.belvovio.editor.internal.c.a.i.internal.cadenums;

public final class HorizontalSide
        extends com.belvovio.editor.internal.c.a.e.system.Enum {
    private HorizontalSide() {
    }

    /**
     * Left, at 0, is what an unset int field holds.
     */
    public static final int Left = 0;
    public static final int Right = 1;

    private static final class Definition
            extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum {
        public Definition() {
            super(HorizontalSide.class, Integer.class);

            addConstant("Left", 0L);
            addConstant("Right", 1L);
        }
    }

    static {
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new Definition());
    }
}
