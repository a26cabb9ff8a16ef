package com.belvovio.editor.internal.c.a.pd.internal.gdiplus2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Specifies how pixels are offset during rendering.
 */
public final class PixelOffsetMode extends EnumBase
{
    /**
     * Specifies the default mode.
     */
    public static final byte pixelOffsetModeDefault = 0;

    /**
     * Specifies high speed, low quality rendering.
     */
    public static final byte pixelOffsetModeHighSpeed = 1;

    /**
     * Specifies high quality, low speed rendering.
     */
    public static final byte pixelOffsetModeHighQuality = 2;

    /**
     * Specifies no pixel offset.
     */
    public static final byte pixelOffsetModeNone = 3;

    /**
     * Specifies that pixels are offset by -.5 units, both horizontally and
     * vertically, for high speed antialiasing.
     */
    public static final byte pixelOffsetModeHalf = 4;

    private PixelOffsetMode()
    {
    }

    static
    {
        // Runs once, when the class is first initialized. Reading the constant fields alone does
        // not trigger it.
        EnumBase.register(new PixelOffsetModeInfo());
    }

    private static final class PixelOffsetModeInfo extends EnumBase.ConstantEnumBuilder
    {
        PixelOffsetModeInfo()
        {
            // Byte.class matches the byte fields, so values stay within 0 to 127.
            super(PixelOffsetMode.class, Byte.class);

            // Registered values 0 to 4 must match the fields one for one.
            addConstant("PixelOffsetModeDefault", 0L);
            addConstant("PixelOffsetModeHighSpeed", 1L);
            addConstant("PixelOffsetModeHighQuality", 2L);
            addConstant("PixelOffsetModeNone", 3L);
            addConstant("PixelOffsetModeHalf", 4L);
        }
    }
}
