/*
 * Defines seven view directions as short constants and registers them as a simple enum with Short
 * as the value type.
 */
package com.belvovio.editor.internal.c.a.i.internal.cadenums;

public final class ViewDirection
        extends com.belvovio.editor.internal.c.a.e.system.Enum {
    private ViewDirection() {
    }

    /**
     * IsNotOrthographic takes 0, and the six directions take 1 to 6.
     */
    public static final short IsNotOrthographic = 0;
    /**
     * The field Top2 is registered under the name Top. Every other field matches its registered
     * name.
     */
    public static final short Top2 = 1;
    public static final short Bottom = 2;
    public static final short Front = 3;
    public static final short Back = 4;
    public static final short Left = 5;
    public static final short Right = 6;

    private static final class Definition
            extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum {
        public Definition() {
            super(ViewDirection.class, Short.class);

            addConstant("IsNotOrthographic", 0L);
            addConstant("Top", 1L);
            addConstant("Bottom", 2L);
            addConstant("Front", 3L);
            addConstant("Back", 4L);
            addConstant("Left", 5L);
            addConstant("Right", 6L);
        }
    }

    static {
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new Definition());
    }
}
