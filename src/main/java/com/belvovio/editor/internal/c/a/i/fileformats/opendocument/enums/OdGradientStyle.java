/*
 * Lists the OpenDocument gradient styles as integer constants 0 to 6 and registers their names
 * with the shared Enum registry when the class loads. None is 6 rather than 0, so a zero value
 * means Axial.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.opendocument.enums;

/**
 * The OpenDocument gradient style.
 */
public final class OdGradientStyle extends com.belvovio.editor.internal.c.a.i.system.Enum {
    /**
     * Each value here must equal the number registered under the same name below.
     */
    public static final int Axial = 0;
    public static final int Ellipsoid = 1;
    public static final int Linear = 2;
    public static final int Radial = 3;
    public static final int Rectangle = 4;
    public static final int Square = 5;
    public static final int None = 6;

    static {
        com.belvovio.editor.internal.c.a.i.system.Enum.register(new OdGradientStyleValues());
    }

    /**
     * Prevents a default instance of the {@link OdGradientStyle} class from being created.
     */
    private OdGradientStyle() {
    }

    /**
     * Name-to-value table passed to the registry; every pair must match the field of the same
     * name.
     */
    private static final class OdGradientStyleValues
            extends com.belvovio.editor.internal.c.a.i.system.Enum.SimpleEnum {
        OdGradientStyleValues() {
            super(OdGradientStyle.class, Integer.class);
            addConstant("Axial", 0L);
            addConstant("Ellipsoid", 1L);
            addConstant("Linear", 2L);
            addConstant("Radial", 3L);
            addConstant("Rectangle", 4L);
            addConstant("Square", 5L);
            addConstant("None", 6L);
        }
    }
}
