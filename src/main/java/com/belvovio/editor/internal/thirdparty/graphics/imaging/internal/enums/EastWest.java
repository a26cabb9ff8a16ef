/*
 * Defines the two east/west codes, 69 and 87, as int constants, and registers a descriptor naming
 * them East and West when the class first loads.
 */
package com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.enums;

public final class EastWest extends com.belvovio.editor.internal.c.a.e.system.Enum {


    public static final int east = 69;

    public static final int west = 87;

    static {
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new EastWestValues());
    }

    /**
     * Private, so the class serves only as a holder of its constants.
     */
    private EastWest() {
    }

    private static final class EastWestValues extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum {
        EastWestValues() {
            super(EastWest.class, Integer.class);
            addConstant("East", 69L);
            addConstant("West", 87L);
        }
    }

}
