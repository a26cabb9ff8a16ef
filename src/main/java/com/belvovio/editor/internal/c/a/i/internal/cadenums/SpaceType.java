/*
 * Defines ModelSpace as 0 and PaperSpace as 1, and registers both with the shared Enum base as a
 * simple enum.
 */
package com.belvovio.editor.internal.c.a.i.internal.cadenums;

public final class SpaceType
        extends com.belvovio.editor.internal.c.a.e.system.Enum {
    private SpaceType() {
    }

    /**
     * ModelSpace, at 0, is what an unset int field holds.
     */
    public static final int ModelSpace = 0;
    public static final int PaperSpace = 1;

    private static final class Definition
            extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum {
        public Definition() {
            super(SpaceType.class, Integer.class);

            addConstant("ModelSpace", 0L);
            addConstant("PaperSpace", 1L);
        }
    }

    static {
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new Definition());
    }
}
