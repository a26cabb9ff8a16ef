package com.belvovio.editor.internal.c.a.i.internal.drawing4;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 Specifies how curves between successive points in a polygon or path are filled.
*/

final class PolyFillMode extends Enum
{
    private PolyFillMode()
    {
    }

    static
    {
        Enum.register(new Constants());
    }

    /**
     Specifies the alternative fill mode.
    */
    public static final int ALTERNATE = 1;

    /**
     Specifies the winding fill mode.
    */
    public static final int WINDING = 2;

    /**
     * The registered names are the mixed-case forms "Alternate" and "Winding", not the field
     * names. ALTERNATE is 1 and WINDING is 2, so 0 matches neither mode.
     */
    private static final class Constants extends Enum.SimpleEnum
    {
        Constants()
        {
            super(PolyFillMode.class, Integer.class);
                    this.addConstant("Alternate", 1L);
                    this.addConstant("Winding", 2L);
        }
    }
}
