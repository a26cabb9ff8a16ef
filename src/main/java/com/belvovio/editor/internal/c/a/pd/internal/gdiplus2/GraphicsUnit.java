package com.belvovio.editor.internal.c.a.pd.internal.gdiplus2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Specifies the unit of measure.
 */
public final class GraphicsUnit extends EnumBase
{
    /**
     * Is the world unit
     */
    public static final int unitWorld = 0x00000000;

    /**
     * Is the display unit.
     */
    public static final int unitDisplay = 0x00000001;

    /**
     * Is a pixel.
     */
    public static final int unitPixel = 0x00000002;

    /**
     * Is a point (1/72 of one inch).
     */
    public static final int unitPoint = 0x00000003;

    /**
     * Is an inch
     */
    public static final int unitInch = 0x00000004;

    /**
     * Is a document unit (1/300 of one inch)
     */
    public static final int unitDocument = 0x00000005;

    /**
     * Is defined as millimeter
     */
    public static final int unitMillimeter = 0x00000006;

    private GraphicsUnit()
    {
    }

    static
    {
        EnumBase.register(new GraphicsUnitInfo());
    }

    private static final class GraphicsUnitInfo extends EnumBase.ConstantEnumBuilder
    {
        GraphicsUnitInfo()
        {
            // Integer.class matches the int fields.
            super(GraphicsUnit.class, Integer.class);

            // Registered names use a UnitType prefix while the fields use unit, but the values
            // must still match. Per the field comments, one inch is 72 points, 300 document units
            // or 25.4 millimeters.
            addConstant("UnitTypeWorld", 0x00000000L);
            addConstant("UnitTypeDisplay", 0x00000001L);
            addConstant("UnitTypePixel", 0x00000002L);
            addConstant("UnitTypePoint", 0x00000003L);
            addConstant("UnitTypeInch", 0x00000004L);
            addConstant("UnitTypeDocument", 0x00000005L);
            addConstant("UnitTypeMillimeter", 0x00000006L);
        }
    }

}
