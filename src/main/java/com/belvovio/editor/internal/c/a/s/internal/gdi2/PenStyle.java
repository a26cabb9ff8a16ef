/*
 * Registers pen style names as flags, where one Long packs a line style, an end cap, a join and a
 * pen type into separate bit fields. The four mask constants pick out each field.
 */
package com.belvovio.editor.internal.c.a.s.internal.gdi2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class PenStyle extends EnumBase
{
    static
    {
        EnumBase.register(new FlagsInfo(PenStyle.class, Long.class)
        {
            {
                // Four names share 0, so a zero field cannot tell PS_COSMETIC, PS_ENDCAP_ROUND,
                // PS_JOIN_ROUND and PS_SOLID apart.
                addConstant("PS_COSMETIC", 0L);
                addConstant("PS_ENDCAP_ROUND", 0L);
                addConstant("PS_JOIN_ROUND", 0L);
                addConstant("PS_SOLID", 0L);
                addConstant("PS_DASH", 1L);
                addConstant("PS_DOT", 2L);
                addConstant("PS_DASHDOT", 3L);
                addConstant("PS_DASHDOTDOT", 4L);
                addConstant("PS_NULL", 5L);
                addConstant("PS_INSIDEFRAME", 6L);
                addConstant("PS_USERSTYLE", 7L);
                addConstant("PS_ALTERNATE", 8L);
                addConstant("PS_ENDCAP_SQUARE", 256L);
                addConstant("PS_ENDCAP_FLAT", 512L);
                addConstant("PS_JOIN_BEVEL", 4096L);
                addConstant("PS_JOIN_MITER", 8192L);
                addConstant("PS_GEOMETRIC", 65536L);
                // Worked example: 66049, which is 65536 + 512 + 1, gives 1 (PS_DASH) under
                // StyleMask, 512 (PS_ENDCAP_FLAT) under EndCapMask and 65536 (PS_GEOMETRIC) under
                // TypeMask.
                addConstant("StyleMask", 15L);
                addConstant("EndCapMask", 3840L);
                // JoinMask 61440 covers 4096 and 8192, and TypeMask 983040 covers 65536, so no
                // field overlaps another.
                addConstant("JoinMask", 61440L);
                addConstant("TypeMask", 983040L);
            }
        });
    }

    private PenStyle() { }
}
