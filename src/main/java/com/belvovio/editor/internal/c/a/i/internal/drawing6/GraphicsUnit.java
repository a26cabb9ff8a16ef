/*
 * Integer codes for the units in which graphics lengths are given, from world and device units to
 * points, inches, document units and millimeters. A static initializer registers each name and
 * value with the shared Enum registry.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing6;

public final class GraphicsUnit extends com.belvovio.editor.internal.c.a.i.system.Enum
{
    /**
     * World units.
     */
    public static final int World = 0;
    /**
     * Units of a device.
     */
    public static final int Display = 1;
    /**
     * Pixel units.
     */
    public static final int Pixel = 2;
    /**
     * Printer's points.
     */
    public static final int Point = 3;
    /**
     * Inch.
     */
    public static final int Inch = 4;
    /**
     * Document unit.
     */
    public static final int Document = 5;
    /**
     * Millimeter.
     */
    public static final int Millimeter = 6;

    static
    {
        // Each registered value must equal the matching int constant above; changing one without
        // the other makes name lookups and the constants disagree.
        com.belvovio.editor.internal.c.a.i.system.Enum.register(new SimpleEnum(GraphicsUnit.class, Integer.class)
        {
            {
                addConstant("World", 0L);
                addConstant("Display", 1L);
                addConstant("Pixel", 2L);
                addConstant("Point", 3L);
                addConstant("Inch", 4L);
                addConstant("Document", 5L);
                addConstant("Millimeter", 6L);
            }
        });
    }


}
