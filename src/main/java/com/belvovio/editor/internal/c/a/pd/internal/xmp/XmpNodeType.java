/*
 * Gives the kinds of XMP node integer codes from 0 to 4 and registers each with EnumBase under a
 * display name with the same value, so codes can be mapped to names.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xmp;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class XmpNodeType extends EnumBase
{

    public static final int STRUCT = 0;
    public static final int ARRAY = 1;
    public static final int PROPERTY = 2;
    public static final int PACKET = 3;
    public static final int UNKNOWN = 4;

    static
    {
        EnumBase.register(new EnumRegistration(XmpNodeType.class, Integer.class)
        {
            {
                addValue("Struct", 0L);
                addValue("Array", 1L);
                addValue("Property", 2L);
                addValue("Packet", 3L);
                addValue("Unknown", 4L);
            }
        });
    }

    private XmpNodeType()
    {
    }
}
