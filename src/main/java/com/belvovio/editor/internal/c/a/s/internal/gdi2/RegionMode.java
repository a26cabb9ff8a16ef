/*
 * Registers the region combining modes as plain Long values from 1 to 5, one name per code.
 */
package com.belvovio.editor.internal.c.a.s.internal.gdi2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Values of combining modes for region
 */
public final class RegionMode extends EnumBase
{
    static
    {
        // ValueInfo rather than FlagsInfo: each region operation is a single choice.
        EnumBase.register(new ValueInfo(RegionMode.class, Long.class)
        {
            {
                addConstant("RGN_AND", 1L);
                addConstant("RGN_OR", 2L);
                addConstant("RGN_XOR", 3L);
                addConstant("RGN_DIFF", 4L);
                addConstant("RGN_COPY", 5L);
            }
        });
    }

    private RegionMode() { }
}
