/*
 * Defines two direction-mode codes, 84 and 77, as int constants and registers a descriptor with
 * the same values when the class loads. NorthReference uses the same two numbers.
 */
package com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.enums;

public final class DirectionMode extends com.belvovio.editor.internal.c.a.e.system.Enum {


    public static final int trueDirection = 84;

    public static final int magneticDirection = 77;

    static {
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new DirectionModeValues());
    }

    private DirectionMode() {
    }

    private static final class DirectionModeValues extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum {
        /**
         * The descriptor is built with Integer.class, which matches the int type of the fields.
         */
        DirectionModeValues() {
            super(DirectionMode.class, Integer.class);
            addConstant("TrueDirection", 84L);
            addConstant("MagneticDirection", 77L);
        }
    }

}
