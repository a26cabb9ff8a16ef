package com.belvovio.editor.internal.c.a.i.internal.drawing7;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class CurveChannel extends Enum
{
    /**
     * Applies the adjustment settings to all three color channels (-- red, green, and blue).
     */
    public static final int all = 0;
    /**
     * Applies the adjustment settings to the red channel only.
     */
    public static final int red = 1;
    /**
     * Applies the adjustment settings to the green channel only.
     */
    public static final int green = 2;
    /**
     * Applies the adjustment settings to the blue channel only.
     */
    public static final int blue = 3;


    static
    {
        // 0 selects all three channels at once, and 1 to 3 each select a single channel. This is a
        // simple enum, so channels cannot be combined by OR.
        register(new SimpleEnum(CurveChannel.class, Integer.class)
        {
            {
                addConstant("CurveChannelAll", 0);
                addConstant("CurveChannelRed", 1);
                addConstant("CurveChannelGreen", 2);
                addConstant("CurveChannelBlue", 3);
            }
        });
    }

    private CurveChannel()
    {
    }
}
