package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Specifies the unit of measure for the given data.
 */
public final class GraphicsUnit extends EnumBase
{
    /**
     * Specifies the document unit as the unit of measure.
     */
    public static final int Document = 5;
    /**
     * Specifies a GDI compatible device pixel as the unit of measure.
     */
    public static final int GdiCompatible = 7;
    /**
     * Specifies the inch as the unit of measure.
     */
    public static final int Inch = 4;
    /**
     * Specifies the millimeter as the unit of measure.
     */
    public static final int Millimeter = 6;
    /**
     * Specifies a device pixel as the unit of measure.
     */
    public static final int Pixel = 2;
    /**
     * Specifies a printer point (1/72 inch) as the unit of measure.
     */
    public static final int Point = 3;

    /**
     * Names are registered in alphabetical order, not by value. The values run from 2 to 7, each
     * used once, so neither 0 nor 1 is named.
     */
    static
    {

        register(new EnumBase.ConstantEnumBuilder(GraphicsUnit.class, Integer.class)
        {
            {
                addConstant("Document", Document);
                addConstant("GdiCompatible", GdiCompatible);
                addConstant("Inch", Inch);
                addConstant("Millimeter", Millimeter);
                addConstant("Pixel", Pixel);
                addConstant("Point", Point);
            }
        });
    }

}
