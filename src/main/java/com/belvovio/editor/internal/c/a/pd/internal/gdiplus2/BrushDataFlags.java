/*
 * Defines named single-bit brush data flags as int constants. When the class is first initialized,
 * it registers a descriptor with EnumBase that pairs each flag with a name and the same value as a
 * long, so the flags can be looked up by name through EnumBase.
 */
package com.belvovio.editor.internal.c.a.pd.internal.gdiplus2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.EnumMarker;

@EnumMarker
public final class BrushDataFlags extends EnumBase
{
    /**
     * Each constant is a distinct single bit, so flags combine with bitwise OR; for example, path
     * plus transform gives 0x1 | 0x2 = 0x3.
     */
    public static final int brushDataPath = 0x00000001;
    public static final int brushDataTransform = 0x00000002;
    public static final int brushDataPresetColors = 0x00000004;
    public static final int brushDataBlendFactorsH = 0x00000008;
    public static final int brushDataBlendFactorsV = 0x00000010;
    public static final int brushDataFocusScales = 0x00000040;
    public static final int brushDataIsGammaCorrected = 0x00000080;
    public static final int brushDataDoNotTransform = 0x00000100;

    static
    {
        EnumBase.register(new BrushDataFlagsInfo());
    }

    private BrushDataFlags()
    {
    }

    private static final class BrushDataFlagsInfo extends EnumBase.EnumDescriptor
    {
        BrushDataFlagsInfo()
        {
            super(BrushDataFlags.class, Integer.class);

            // The registered names differ from the field names, but each value matches its field.
            addConstant("BrushDataPath", 0x00000001L);
            addConstant("BrushDataTransform", 0x00000002L);
            addConstant("BrushDataPresetColors", 0x00000004L);
            addConstant("BrushDataBlendFactorsH", 0x00000008);
            addConstant("BrushDataBlendFactorsV", 0x00000010);
            addConstant("BrushDataFocusScales", 0x00000040);
            addConstant("BrushDataIsGammaCorrected", 0x00000080L);
            addConstant("BrushDataDoNotTransform", 0x00000100L);
        }
    }
}
