package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * The shape at both ends of each dash of a dashed pen.
 */
public final class DashCap extends EnumBase
{
    public static final int flat = 0x0;
    public static final int round = 0x2;
    public static final int triangle = 0x3;

    static {
        register(new ConstantEnumBuilder(DashCap.class, Integer.class) {
            {
                addConstant("Flat", 0L);
                addConstant("Round", 2L);
                addConstant("Triangle", 3L);
            }
        });
    }
}
