/*
 * Holds three single-bit flag values typed as short and registers them with EnumBase under the
 * names C, R and P, with Short as the underlying type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.gdiplus2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.EnumMarker;

/**
 * Component flags C, R and P.
 */
@EnumMarker
public final class ComponentFlags extends EnumBase
{
    /**
     * All three values are below 0x7FFF, so the short casts keep them positive.
     */
    public static final short flagC = (short) 0x4000;
    public static final short flagR = (short) 0x1000;
    public static final short flagP = (short) 0x0800;

    static
    {
        EnumBase.register(new ComponentFlagsInfo());
    }

    private ComponentFlags()
    {
    }

    private static final class ComponentFlagsInfo extends EnumBase.EnumDescriptor
    {
        ComponentFlagsInfo()
        {
            super(ComponentFlags.class, Short.class);

            addConstant("C", 0x4000L);
            addConstant("R", 0x1000L);
            addConstant("P", 0x0800L);
       }
    }
}
