package com.belvovio.editor.internal.c.a.i.internal.drawing4;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 Specifies how logical units are mapped to device units.
*/

final class MapMode extends Enum
{
    private MapMode()
    {
    }

    static
    {
        Enum.register(new Constants());
    }

    /**
     Each logical unit is mapped to one device pixel. Positive x is to the right; positive y is down.
    */
    public static final int TEXT = 1;

    /**
     Each logical unit is mapped to 0.1 millimeter. Positive x is to the right; positive y is up.
    */
    public static final int LO_METRIC = 2;

    /**
     Each logical unit is mapped to 0.01 millimeter. Positive x is to the right; positive y is up.
    */
    public static final int HI_METRIC = 3;

    /**
     Each logical unit is mapped to 0.01 inch. Positive x is to the right; positive y is up.
    */
    public static final int LO_ENGLISH = 4;

    /**
     Each logical unit is mapped to 0.001 inch. Positive x is to the right; positive y is up.
    */
    public static final int HI_ENGLISH = 5;

    /**
     Each logical unit is mapped to one-twentieth of a printer's point (1/1440 inch, also called a twip). Positive x is to the right; positive y is up.
    */
    public static final int TWIPS = 6;

    /**
     Logical units are mapped to arbitrary units with equally scaled axes; one unit along the x-axis is equal to one unit along the y-axis.
    */
    public static final int ISOTROPIC = 7;

    /**
     Logical units are mapped to arbitrary units with arbitrarily scaled axes.
    */
    public static final int ANISOTROPIC = 8;

    public static final int DPI = 9;

    /**
     * Units per inch: LO_METRIC 254, HI_METRIC 2540, LO_ENGLISH 100, HI_ENGLISH 1000, TWIPS 1440.
     * Modes 2 to 6 have y pointing up, so y changes sign compared with TEXT, where y points down.
     */
    private static final class Constants extends Enum.SimpleEnum
    {
        Constants()
        {
            super(MapMode.class, Integer.class);
                    this.addConstant("Text", 1L);
                    this.addConstant("LoMetric", 2L);
                    this.addConstant("HiMetric", 3L);
                    this.addConstant("LoEnglish", 4L);
                    this.addConstant("HiEnglish", 5L);
                    this.addConstant("Twips", 6L);
                    this.addConstant("Isotropic", 7L);
                    this.addConstant("Anisotropic", 8L);
                    this.addConstant("Dpi", 9L);
        }
    }
}
