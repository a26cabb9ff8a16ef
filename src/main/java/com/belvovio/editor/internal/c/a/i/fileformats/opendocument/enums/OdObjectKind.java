/*
 * Integer constants for OpenDocument object kinds, 0 to 3, registered by name with the shared Enum
 * registry when the class loads.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.opendocument.enums;

/**
 * Type of OpenDocument object.
 */
public final class OdObjectKind extends com.belvovio.editor.internal.c.a.i.system.Enum {
    /**
     * None is 0, so an unset int value reads as None.
     */
    public static final int None = 0;
    public static final int Section = 1;
    public static final int Cut = 2;
    public static final int Arc = 3;

    static {
        com.belvovio.editor.internal.c.a.i.system.Enum.register(new OdObjectKindValues());
    }

    /**
     * Prevents a default instance of the {@link OdObjectKind} class from being created.
     */
    private OdObjectKind() {
    }

    /**
     * Each registered pair must match the field of the same name above.
     */
    private static final class OdObjectKindValues
            extends com.belvovio.editor.internal.c.a.i.system.Enum.SimpleEnum {
        OdObjectKindValues() {
            super(OdObjectKind.class, Integer.class);
            addConstant("None", 0L);
            addConstant("Section", 1L);
            addConstant("Cut", 2L);
            addConstant("Arc", 3L);
        }
    }
}
