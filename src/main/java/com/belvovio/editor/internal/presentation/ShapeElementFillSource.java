/*
 * Byte codes for where a shape element's fill comes from. The static block registers each name
 * with its value in EnumHelper, so the codes can be mapped to their names.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

public final class ShapeElementFillSource extends EnumHelper
{
    public static final byte NoFill = 0;
    public static final byte Shape = 1;
    public static final byte Lighten = 2;
    public static final byte LightenLess = 3;
    public static final byte Darken = 4;
    public static final byte DarkenLess = 5;
    
    private ShapeElementFillSource()
    {
    }
    
    static
    {
        // Registered as Byte values, matching the byte type of the constants.
        EnumHelper.register(new EnumHelper.ValueInfo(ShapeElementFillSource.class, Byte.class)
        {
            {
                addConstant("NoFill", 0L);
                addConstant("Shape", 1L);
                addConstant("Lighten", 2L);
                addConstant("LightenLess", 3L);
                addConstant("Darken", 4L);
                addConstant("DarkenLess", 5L);
            }
        });
    }
}
