/*
 * Defines two single-bit custom line cap data flags as int constants and registers them by name
 * with EnumBase when the class is initialized.
 */
package com.belvovio.editor.internal.c.a.pd.internal.gdiplus2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.EnumMarker;

@EnumMarker
public final class CustomLineCapData extends EnumBase
{
    /**
     * Because the bits are separate, both can be set at once: fill path and line path together
     * give 0x3.
     */
    public static final int customLineCapFillPath = 0x00000001;
    public static final int customLineCapLinePath = 0x00000002;

    static
    {
        EnumBase.register(new CustomLineCapDataInfo());
    }

    private CustomLineCapData()
    {
    }

    private static final class CustomLineCapDataInfo extends EnumBase.EnumDescriptor
    {
        CustomLineCapDataInfo()
        {
            super(CustomLineCapData.class, Integer.class);

            addConstant("CustomLineCapDataFillPath", 0x00000001L);
            addConstant("CustomLineCapDataLinePath", 0x00000002L);
        }
    }
}
