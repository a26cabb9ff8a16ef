package com.belvovio.editor.internal.c.a.s.internal.gdi2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Values of the layout mode (EMR_SETLAYOUT): left-to-right (the default), right-to-left, and the
 * flag that keeps bitmaps from being mirrored in a right-to-left context.
 */
public final class LayoutMode extends EnumBase
{
    static
    {
        EnumBase.register(new FlagsInfo(LayoutMode.class, Long.class)
        {
            {
                addConstant("LAYOUT_LTR", 0L);
                addConstant("LAYOUT_RTL", 1L);
                addConstant("LAYOUT_BITMAPORIENTATIONPRESERVED", 8L);
            }
        });
    }

    private LayoutMode() { }
}
