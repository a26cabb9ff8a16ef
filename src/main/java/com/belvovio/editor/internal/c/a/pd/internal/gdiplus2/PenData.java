package com.belvovio.editor.internal.c.a.pd.internal.gdiplus2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.EnumMarker;

/**
 * Each flag is a single distinct bit from 0x1 to 0x1000, so any set of them ORs into one int. All
 * thirteen together make 0x1FFF.
 */
@EnumMarker

/**
 * Specifies flags that indicate which properties of the Pen object to store
 * in an EMF+. The properties and attributes of the Pen object used in each
 * EMF+ record type may vary.
 */
public final class PenData extends EnumBase
{

    /**
     * Includes the Matrix object for the pen in the EMF+ record.
     */
    public static final int PenDataTransform = 0x00000001;
    /**
     * Includes the starting line cap in the EMF+ record.
     */
    public static final int PenDataStartCap = 0x00000002;
    /**
     * Includes the ending line cap in the EMF+ record.
     */
    public static final int PenDataEndCap = 0x00000004;
    /**
     * Includes the join line style in the EMF+ record.
     */
    public static final int PenDataJoin = 0x00000008;
    /**
     * Includes the miter limit in the EMF+ record.
     */
    public static final int PenDataMiterLimit = 0x00000010;
    /**
     * Includes the LineStyle value in the EMF+ record.
     */
    public static final int PenDataLineStyle = 0x00000020;
    /**
     * Includes the DashedLineCap value in the EMF+ record.
     */
    public static final int PenDataDashedLineCap = 0x00000040;
    /**
     * Includes the dash offset in the EMF+ record.
     */
    public static final int PenDataDashedLineOffset = 0x00000080;
    /**
     * Includes the dash pattern in the EMF+ record.
     */
    public static final int PenDataDashedLine = 0x00000100;
    /**
     * Includes pen alignment in the EMF+ record.
     */
    public static final int PenDataNonCenter = 0x00000200;
    /**
     * Includes the CompoundArray object in the EMF+ record.
     */
    public static final int PenDataCompoundLine = 0x00000400;
    /**
     * Includes the custom line cap and the custom line cap ID in the EMF+
     * record. For more information on custom line caps, see the
     * CustomLineCap.
     */
    public static final int PenDataCustomStartCap = 0x00000800;
    /**
     * Includes the custom line cap and the custom line cap ID in the EMF+
     * record.
     */
    public static final int PenDataCustomEndCap = 0x00001000;

    private PenData()
    {
    }

    // register the enum
    static
    {
        register(new PenDataConstants());
    }

    // enum descriptor class
    private static final class PenDataConstants extends EnumDescriptor
    {

        /**
         * Unlike the other enums in this package, this descriptor extends EnumDescriptor rather
         * than ConstantEnumBuilder.
         */
        PenDataConstants()
        {
            super(PenData.class, Integer.class);
            // Values combine bitwise: PenDataTransform | PenDataJoin is 0x1 | 0x8 = 0x9.
            addConstant("PenDataTransform", 0x00000001);
            addConstant("PenDataStartCap", 0x00000002);
            addConstant("PenDataEndCap", 0x00000004);
            addConstant("PenDataJoin", 0x00000008);
            addConstant("PenDataMiterLimit", 0x00000010);
            addConstant("PenDataLineStyle", 0x00000020);
            addConstant("PenDataDashedLineCap", 0x00000040);
            addConstant("PenDataDashedLineOffset", 0x00000080);
            addConstant("PenDataDashedLine", 0x00000100);
            addConstant("PenDataNonCenter", 0x00000200);
            addConstant("PenDataCompoundLine", 0x00000400);
            addConstant("PenDataCustomStartCap", 0x00000800);
            // PenDataCustomEndCap is bit 12. A new flag would take 0x2000, and a value of 0 sets
            // no flag.
            addConstant("PenDataCustomEndCap", 0x00001000);
        }
    }
}
