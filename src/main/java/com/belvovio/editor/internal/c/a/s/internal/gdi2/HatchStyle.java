/*
 * Registers the hatch brush styles as plain Long values. The codes run from 0 to 11 without gaps,
 * one name per code.
 */
package com.belvovio.editor.internal.c.a.s.internal.gdi2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class HatchStyle extends EnumBase
{
    static
    {
        // ValueInfo makes each style a single choice, so values are not meant to be combined.
        EnumBase.register(new ValueInfo(HatchStyle.class, Long.class)
        {
            {
                addConstant("HS_HORIZONTAL", 0L);
                addConstant("HS_VERTICAL", 1L);
                addConstant("HS_FDIAGONAL", 2L);
                addConstant("HS_BDIAGONAL", 3L);
                addConstant("HS_CROSS", 4L);
                addConstant("HS_DIAGCROSS", 5L);
                addConstant("HS_SOLIDCLR", 6L);
                addConstant("HS_DITHEREDCLR", 7L);
                addConstant("HS_SOLIDTEXTCLR", 8L);
                addConstant("HS_DITHEREDTEXTCLR", 9L);
                addConstant("HS_SOLIDBKCLR", 10L);
                addConstant("HS_DITHEREDBKCLR", 11L);
            }
        });
    }

    private HatchStyle() { }
}
