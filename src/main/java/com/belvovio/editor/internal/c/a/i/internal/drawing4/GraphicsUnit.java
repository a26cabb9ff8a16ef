package com.belvovio.editor.internal.c.a.i.internal.drawing4;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 Specifies the unit of measure for the given data.
*/

final class GraphicsUnit extends Enum
{
    private GraphicsUnit()
    {
    }

    static
    {
        Enum.register(new Constants());
    }

    /**
     Specifies the world coordinate system unit as the unit of measure. The value of this constant is 0.
    */
    public static final int WORLD = 0;

    /**
     Specifies 1/75 inch as the unit of measure. The value of this constant is 1.
    */
    public static final int DISPLAY = 1;

    /**
     Specifies a device pixel as the unit of measure. The value of this constant is 2.
    */
    public static final int PIXEL = 2;

    /**
     Specifies a printer's point (1/72 inch) as the unit of measure. The value of this constant is 3.
    */
    public static final int POINT = 3;

    /**
     Specifies the inch as the unit of measure. The value of this constant is 4.
    */
    public static final int INCH = 4;

    /**
     Specifies the document unit (1/300 inch) as the unit of measure. The value of this constant is 5.
    */
    public static final int DOCUMENT = 5;

    /**
     Specifies the millimeter as the unit of measure. The value of this constant is 6.
    */
    public static final int MILLIMETR = 6;

    /**
     * The values run 0 to 6 with no gaps. One inch is 72 POINT units, 75 DISPLAY units, 300
     * DOCUMENT units or 25.4 MILLIMETR units.
     */
    private static final class Constants extends Enum.SimpleEnum
    {
        Constants()
        {
            super(GraphicsUnit.class, Integer.class);
                    this.addConstant("World", 0L);
                    this.addConstant("Display", 1L);
                    this.addConstant("Pixel", 2L);
                    this.addConstant("Point", 3L);
                    this.addConstant("Inch", 4L);
                    this.addConstant("Document", 5L);
                    // The registered name "Millimetr" matches the field MILLIMETR; renaming one
                    // without the other breaks the pairing.
                    this.addConstant("Millimetr", 6L);
        }
    }
}
