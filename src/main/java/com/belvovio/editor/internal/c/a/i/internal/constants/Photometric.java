/*
 * Defines photometric codes and registers each one by name with the Enum base. The values are not
 * contiguous, so code must not treat them as a dense 0-based range or as array indexes.
 */
package com.belvovio.editor.internal.c.a.i.internal.constants;

public final class Photometric extends com.belvovio.editor.internal.c.a.e.system.Enum {
    /**
     * undefined is -1, below every other code, so it cannot collide with any real value.
     */
    public static final int undefined = -1;
    public static final int minIsWhite = 0;
    public static final int minIsBlack = 1;
    public static final int rgb = 2;
    public static final int palette = 3;
    public static final int mask = 4;
    public static final int separated = 5;
    public static final int ycbcr = 6;
    /**
     * No constant has the value 7. The codes jump from ycbcr at 6 to cielab at 8.
     */
    public static final int cielab = 8;
    public static final int icclab = 9;
    public static final int itulab = 10;
    /**
     * logl and logluv sit far above the rest, at 32844 and 32845, so an array sized to the largest
     * code would be mostly empty.
     */
    public static final int logl = 32844;
    public static final int logluv = 32845;

    static {
        register(new SimpleEnum(Photometric.class, Integer.class) {
            {
                addConstant("Undefined", -1L);
                addConstant("MinIsWhite", 0L);
                addConstant("MinIsBlack", 1L);
                addConstant("Rgb", 2L);
                addConstant("Palette", 3L);
                addConstant("Mask", 4L);
                addConstant("Separated", 5L);
                addConstant("Ycbcr", 6L);
                addConstant("Cielab", 8L);
                addConstant("Icclab", 9L);
                addConstant("Itulab", 10L);
                addConstant("Logl", 32844L);
                addConstant("Logluv", 32845L);
            }
        });
    }

    // Hide public constructor
    private Photometric() {
    }
}
