package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * How the inside of a path is found: alternate (even-odd) or winding (non-zero).
 */
public final class FillMode extends EnumBase
{
    public static final int alternate = 0x0;
    public static final int winding = 0x1;

    static {
        register(new ConstantEnumBuilder(FillMode.class, Integer.class) {
            {
                addConstant("Alternate", 0L);
                addConstant("Winding", 1L);
            }
        });
    }
}
