/*
 * Defines AtLeast as 1 and Exact as 2, and registers both with the shared Enum base as a simple
 * enum.
 */
package com.belvovio.editor.internal.c.a.i.internal.cadenums;

public final class MatchMode
        extends com.belvovio.editor.internal.c.a.e.system.Enum {
    private MatchMode() {
    }

    /**
     * Numbering starts at 1, so 0, the value an unset int holds, matches no constant.
     */
    public static final int AtLeast = 1;
    public static final int Exact = 2;

    private static final class Definition
            extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum {
        public Definition() {
            super(MatchMode.class, Integer.class);

            addConstant("AtLeast", 1L);
            addConstant("Exact", 2L);
        }
    }

    static {
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new Definition());
    }
}
