/*
 * Registers named integer constants for pixel formats with the library's Enum registry and offers
 * a bit test for combining them as flags.
 */
package com.belvovio.editor.internal.c.a.e.internal.imaging;

public final class PixelFormat2 extends com.belvovio.editor.internal.c.a.e.system.Enum {
    static {
        // Registration runs once, when the class is initialized; the names DontCare and Undefined
        // share the value 0.
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum(PixelFormat2.class, Integer.class) {
            {
                addConstant("Alpha", 262144L);
                addConstant("Canonical", 2097152L);
                addConstant("DontCare", 0L);
                addConstant("Extended", 1048576L);
                addConstant("Format16bppArgb1555", 397319L);
                addConstant("Format16bppGrayScale", 1052676L);
                addConstant("Format16bppRgb555", 135173L);
                addConstant("Format16bppRgb565", 135174L);
                addConstant("Format1bppIndexed", 196865L);
                addConstant("Format24bppRgb", 137224L);
                addConstant("Format32bppArgb", 2498570L);
                addConstant("Format32bppPArgb", 925707L);
                addConstant("Format32bppRgb", 139273L);
                addConstant("Format48bppRgb", 1060876L);
                addConstant("Format4bppIndexed", 197634L);
                addConstant("Format64bppArgb", 3424269L);
                addConstant("Format64bppPArgb", 1851406L);
                addConstant("Format8bppIndexed", 198659L);
                addConstant("Gdi", 131072L);
                addConstant("Indexed", 65536L);
                addConstant("Max", 15L);
                addConstant("PAlpha", 524288L);
                addConstant("Undefined", 0L);
            }
        });
    }

    /**
     * True when number and flag share at least one set bit. For example, number 6 and flag 4 give
     * 6 & 4 = 4, so the result is true, while flag 0 always gives false.
     */
    public static boolean isFlagSet(int number, int flag) {
        return (number & flag) != 0;
    }
}
