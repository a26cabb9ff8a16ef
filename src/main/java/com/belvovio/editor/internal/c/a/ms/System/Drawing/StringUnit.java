/*
 * Declares integer codes for string measurement units and, in a static block, registers the same
 * name-value pairs with the shared Enum helper as a simple, non-flag enum.
 */
package com.belvovio.editor.internal.c.a.ms.System.Drawing;

/**
 * StringUnit
 * */
public final class StringUnit extends com.belvovio.editor.internal.c.a.ms.System.Enum {

    /**
     * Device display unit
     * */
    public static final int Display = 1;

    /**
     * Document unit (1/300 inch)
     * */
    public static final int Document = 5;

    /**
     * Em
     * */
    public static final int Em = 0x20;

    /**
     * 1 inch
     * */
    public static final int Inch = 4;

    /**
     * Millimeter
     * */
    public static final int Millimeter = 6;

    /**
     * Pixel
     * */
    public static final int Pixel = 2;

    /**
     * Point (1/72 inch)
     * */
    public static final int Point = 3;

    /**
     * World unit
     * */
    public static final int World = 0;

	static {
		// Runs at class initialization. The names and values are written out again here instead of
		// being read from the fields, so changing a constant above means changing its addConstant
		// line too.
		com.belvovio.editor.internal.c.a.ms.System.Enum.register(new com.belvovio.editor.internal.c.a.ms.System.Enum.SimpleEnum(StringUnit.class,Integer.class) {{
			addConstant("Display", 1L);
			addConstant("Document", 5L);
			addConstant("Em", 0x20L);
			addConstant("Inch", 4L);
			addConstant("Millimeter", 6L);
			addConstant("Pixel", 2L);
			addConstant("Point", 3L);
			addConstant("World", 0L);
		}});
	}
}
