package com.belvovio.editor.internal.c.a.pd.internal.gdiplus2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Specifies the red, green, blue (RGB) channels of a component.
 */
public final class CurveChannel extends EnumBase
{
    /**
     * The curve is tied to the composite (all channels) gamma value.
     */
    public static final int curveChannelAll = 0;

    /**
     * The curve is tied to the red channel.
     */
    public static final int curveChannelRed = 1;

    /**
     * The curve is tied to the green channel.
     */
    public static final int curveChannelGreen = 2;

    /**
     * The curve is tied to the blue channel.
     */
    public static final int curveChannelBlue = 3;

    private CurveChannel()
    {
    }

    static
    {
        EnumBase.register(new CurveChannelInfo());
    }

    private static final class CurveChannelInfo extends EnumBase.ConstantEnumBuilder
    {
        CurveChannelInfo()
        {
            // Integer.class matches the int fields.
            super(CurveChannel.class, Integer.class);

            // 0 selects all channels together, and 1 to 3 select red, green and blue. Values must
            // match the fields.
            addConstant("CurveChannelAll", 0L);
            addConstant("CurveChannelRed", 1L);
            addConstant("CurveChannelGreen", 2L);
            addConstant("CurveChannelBlue", 3L);
        }
    }
}
