/*
 * Defines the north and south codes, 78 and 83, as int constants. When the class loads it
 * registers a descriptor with the same names and values through Enum.register.
 */
package com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.enums;

public final class NorthSouth extends com.belvovio.editor.internal.c.a.e.system.Enum {


    public static final int north = 78;

    public static final int south = 83;

    static {
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new NorthSouthValues());
    }

    private NorthSouth() {
    }

    private static final class NorthSouthValues extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum {
        NorthSouthValues() {
            super(NorthSouth.class, Integer.class);
            addConstant("North", 78L);
            addConstant("South", 83L);
        }
    }

}
