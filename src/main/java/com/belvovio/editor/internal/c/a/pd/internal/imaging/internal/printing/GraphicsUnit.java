package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.printing;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Specifies the unit of measure for the given data.
 */
public final class GraphicsUnit
    extends EnumBase
{

    /**
     * Hundredths of an inch.
     */
    public static final int DISPLAY = 0;

    /**
     * Thousandths of an inch.
     */
    public static final int THOUSANDTHS_OF_AN_INCH = 1;

    /**
     * Hundredths of a millimeter.
     */
    public static final int HUNDREDTHS_OF_A_MILLIMETER = 2;

    /**
     * Tenths of a millimeter.
     */
    public static final int TENTHS_OF_A_MILLIMETER = 3;

    /**
     * Registers a name for each constant with EnumBase. They are listed alphabetically by name,
     * not in numeric order, so the list order says nothing about the values.
     */
    static
    {
        register(new ConstantEnumBuilder(GraphicsUnit.class, Integer.class)
        {
            {
                addConstant("Display", DISPLAY);
                addConstant("HundredthsOfAMillimeter", HUNDREDTHS_OF_A_MILLIMETER);
                addConstant("TenthsOfAMillimeter", TENTHS_OF_A_MILLIMETER);
                addConstant("ThousandthsOfAnInch", THOUSANDTHS_OF_AN_INCH);
            }
        });
    }

}
