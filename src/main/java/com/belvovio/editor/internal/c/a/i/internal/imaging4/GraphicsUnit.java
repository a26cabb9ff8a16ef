/*
 * Declares graphics unit codes as int constants and registers their names with the shared Enum
 * registry, so each name maps to the same value as its constant, for example Inch to 4.
 */
package com.belvovio.editor.internal.c.a.i.internal.imaging4;

public final class GraphicsUnit extends com.belvovio.editor.internal.c.a.e.system.Enum
{
    public static final int document = 5;

    public static final int gdiCompatible = 7;

    public static final int inch = 4;

    public static final int millimeter = 6;

    public static final int pixel = 2;

    public static final int point = 3;

    static
    {
        // Every registered value must match its constant above; the values run from 2 to 7.
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum(GraphicsUnit.class, Integer.class)
        {
            {
                addConstant("Document", 5L);
                addConstant("GdiCompatible", 7L);
                addConstant("Inch", 4L);
                addConstant("Millimeter", 6L);
                addConstant("Pixel", 2L);
                addConstant("Point", 3L);
            }
        });
    }
}
