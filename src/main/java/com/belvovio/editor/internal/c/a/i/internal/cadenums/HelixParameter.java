/*
 * Names three int choices, 0 to 2. Each is registered with the shared Enum base under its field's
 * name when the class initializes.
 */
package com.belvovio.editor.internal.c.a.i.internal.cadenums;

public final class HelixParameter
        extends com.belvovio.editor.internal.c.a.e.system.Enum {
    private HelixParameter() {
    }

    /**
     * The values count up from 0, so TurnHeight is also what an unset int field holds.
     */
    public static final int TurnHeight = 0;
    public static final int TurnCount = 1;
    public static final int Height = 2;

    private static final class Definition
            extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum {
        public Definition() {
            super(HelixParameter.class, Integer.class);

            addConstant("TurnHeight", 0L);
            addConstant("TurnCount", 1L);
            addConstant("Height", 2L);
        }
    }

    static {
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new Definition());
    }
}
