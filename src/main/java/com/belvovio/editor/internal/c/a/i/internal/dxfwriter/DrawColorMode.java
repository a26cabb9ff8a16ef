/*
 * Defines two int constants for choosing between a draw color and an object color, and registers
 * their names and values with the shared Enum support when the class loads.
 */
package com.belvovio.editor.internal.c.a.i.internal.dxfwriter;

public final class DrawColorMode extends com.belvovio.editor.internal.c.a.i.system.Enum {
    public static final int UseDrawColor = 0;
    public static final int UseObjectColor = 1;

    static {
        com.belvovio.editor.internal.c.a.i.system.Enum.register(new Constants());
    }

    private DrawColorMode() {}

    private static final class Constants extends com.belvovio.editor.internal.c.a.i.system.Enum.SimpleEnum {
        public Constants() {
            super(com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DrawColorMode.class,
                  Integer.class);
            addConstant("UseDrawColor", 0L);
            addConstant("UseObjectColor", 1L);
        }
    }
}
