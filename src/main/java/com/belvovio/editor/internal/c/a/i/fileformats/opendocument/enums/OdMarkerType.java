/*
 * Integer constants for OpenDocument marker types, 0 to 3, registered by name with the shared Enum
 * registry when the class loads.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.opendocument.enums;

/**
 * The OpenDocument marker types.
 */
public final class OdMarkerType extends com.belvovio.editor.internal.c.a.i.system.Enum {
    /**
     * 0 is the value meaning no marker.
     */
    public static final int OdNone = 0;
    public static final int OdArrow = 1;
    public static final int OdSquere = 2;
    public static final int OdCircle = 3;

    static {
        com.belvovio.editor.internal.c.a.i.system.Enum.register(new OdMarkerTypeValues());
    }

    /**
     * Prevents a default instance of the {@link OdMarkerType} class from being created.
     */
    private OdMarkerType() {
    }

    /**
     * Each registered name and value must stay identical to the field declared above it.
     */
    private static final class OdMarkerTypeValues
            extends com.belvovio.editor.internal.c.a.i.system.Enum.SimpleEnum {
        OdMarkerTypeValues() {
            super(OdMarkerType.class, Integer.class);
            addConstant("OdNone", 0L);
            addConstant("OdArrow", 1L);
            addConstant("OdSquere", 2L);
            addConstant("OdCircle", 3L);
        }
    }
}
