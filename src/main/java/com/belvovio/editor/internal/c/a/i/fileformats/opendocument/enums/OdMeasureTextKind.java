/*
 * Integer constants for the OpenDocument measure text kinds, 0 to 3, registered by name with the
 * shared Enum registry when the class loads.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.opendocument.enums;

/**
 * The OpenDocument measure text kind.
 */
public final class OdMeasureTextKind extends com.belvovio.editor.internal.c.a.i.system.Enum {
    /**
     * None is 0, so a default-initialized int field reads as None.
     */
    public static final int None = 0;
    public static final int Gap = 1;
    public static final int Value = 2;
    public static final int Unit = 3;

    static {
        com.belvovio.editor.internal.c.a.i.system.Enum.register(new OdMeasureTextKindValues());
    }

    /**
     * Prevents a default instance of the {@link OdMeasureTextKind} class from being created.
     */
    private OdMeasureTextKind() {
    }

    /**
     * Each registered name and value must match the field of the same name above.
     */
    private static final class OdMeasureTextKindValues
            extends com.belvovio.editor.internal.c.a.i.system.Enum.SimpleEnum {
        OdMeasureTextKindValues() {
            super(OdMeasureTextKind.class, Integer.class);
            addConstant("None", 0L);
            addConstant("Gap", 1L);
            addConstant("Value", 2L);
            addConstant("Unit", 3L);
        }
    }
}
