package com.belvovio.editor.internal.c.a.i.internal.cadenums;

/**
 * The type of the dimension.
 */
public final class DimensionType extends com.belvovio.editor.internal.c.a.e.system.Enum {
    /**
     * The rotated dimension.
     */
    public static final int rotated = 0;
    /**
     * The aligned dimension.
     */
    public static final int aligned = 1;
    /**
     * The angular dimension.
     */
    public static final int angular = 2;
    /**
     * The diameter dimension.
     */
    public static final int diameter = 3;
    /**
     * The radius dimension.
     */
    public static final int radius = 4;
    /**
     * The 3 point angular dimension.
     */
    public static final int angular3Point = 5;
    /**
     * The ordinate dimension.
     */
    public static final int ordinate = 6;
    /**
     * The block.
     */
    public static final int block = 32; // 0x00000020

    static {
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new DimensionTypeValues());
    }

    private DimensionType() {
    }

    private static final class DimensionTypeValues extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum {
        public DimensionTypeValues() {
            super(DimensionType.class, Integer.class);
            addConstant("Rotated", 0L);
            addConstant("Aligned", 1L);
            addConstant("Angular", 2L);
            addConstant("Diameter", 3L);
            addConstant("Radius", 4L);
            addConstant("Angular3Point", 5L);
            addConstant("Ordinate", 6L);
            // 32 is bit 5, above the three-bit range 0 to 6, so it can be OR-ed onto a type
            // without clashing: aligned | block = 33, and 33 & ~32 gives back aligned = 1. Only
            // the listed values are registered, so 33 has no name.
            addConstant("Block", 32L);
        }
    }
}
