package com.belvovio.editor.internal.c.a.i.internal.imaging4;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
*  Defines the type of metafiles.
*/
public final class MetafileType extends Enum {
    /**
    *  Invalid metafile.
    */
    public static final int Invalid = 0;

    /**
    *  WMF metafile.
    */
    public static final int Wmf = 1;

    /**
    *  Placeable WMF metafile.
    */
    public static final int WmfPlaceable = 2;

    /**
    *  EMF metafile.
    */
    public static final int Emf = 3;

    /**
    *  Only EMF+ records in a metafile. The EMF+ records are not wrapped with GDI records.
    */
    public static final int EmfPlusOnly = 4;

    /**
    *  EMF+ records dual mode. The EMF+ records are wrapped by GDI records.
    */
    public static final int EmfPlusDual = 5;


    /**
     * isEmfFamily and isEmfPlus compare with >=, so Emf, EmfPlusOnly and EmfPlusDual must stay the
     * highest values, in this order. A type added above them would count as EMF+.
     */
    static
    {
        Enum.register(new Enum.SimpleEnum(MetafileType.class, Integer.class)
        {
            {
                addConstant("Invalid", 0L);
                addConstant("Wmf", 1L);
                addConstant("WmfPlaceable", 2L);
                addConstant("Emf", 3L);
                addConstant("EmfPlusOnly", 4L);
                addConstant("EmfPlusDual", 5L);
            }
        });
    }
}
