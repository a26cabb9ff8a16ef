/*
 * Holds north-reference codes 84 and 77 plus 0 for unknown, and registers a descriptor on class
 * load. The first two equal DirectionMode's values.
 */
package com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.enums;

public final class NorthReference extends com.belvovio.editor.internal.c.a.e.system.Enum {


    public static final int trueNorth = 84;

    public static final int magnetic = 77;

    public static final int unknown = 0;

    static {
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new NorthReferenceValues());
    }

    private NorthReference() {
    }

    private static final class NorthReferenceValues extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum {
        NorthReferenceValues() {
            super(NorthReference.class, Integer.class);
            // The registered names are T, M and Unknown rather than the field names trueNorth and
            // magnetic.
            addConstant("T", 84L);
            addConstant("M", 77L);
            addConstant("Unknown", 0L);
        }
    }

}
