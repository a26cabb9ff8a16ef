package com.belvovio.editor.internal.c.a.i.internal.drawing6;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Specifies the unit of measure for the given data.
 */
public final class GraphicsUnit2 extends Enum {
    /**
     * Specifies the world coordinate system unit as the unit of measure.
     */
    public static final int World = 0;

    /**
     * Specifies the unit of measure of the display device. Typically pixels for video displays, and 1/100 inch for printers.
     */
    public static final int Display = 1;

    /**
     * Specifies a device pixel as the unit of measurement.
     */
    public static final int Pixel = 2;

    /**
     * Specifies a printer's point (1/72 inch) as the unit of measure.
     */
    public static final int Point = 3;

    /**
     * Specifies the inch as the unit of measure.
     */
    public static final int Inch = 4;

    /**
     * Specifies the document unit (1/300 inch) as the unit of measure.
     */
    public static final int Document = 5;

    /**
     * Specifies the millimeter as the unit of measure.
     */
    public static final int Millimeter = 6;

    /**
     * Reserved for future use.
     */
    public static final int Em = 32;


    static {
        // Registered as a simple enum, so each value is one unit and never a combination.
        // Constants are listed by name rather than value, and each name must pair with its own
        // value above.
        register(new SimpleEnum(GraphicsUnit2.class, Integer.class) {
            {
                addConstant("Display", 1L);
                addConstant("Document", 5L);
                // At 32, Em breaks the 0 to 6 run of the other units, so code must not treat the
                // units as a contiguous range.
                addConstant("Em", 32L);
                addConstant("Inch", 4L);
                addConstant("Millimeter", 6L);
                addConstant("Pixel", 2L);
                addConstant("Point", 3L);
                addConstant("World", 0L);
            }
        });
    }
}
