package com.belvovio.editor.internal.c.a.pd.internal.gdiplus2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Specifies whether smoothing (antialiasing) is applied to lines and curves
 * and the edges of filled areas.
 */
public final class SmoothingMode extends EnumBase
{
    /**
     * Specifies the default mode.
     */
    public static final byte smoothingModeDefault = 0;

    /**
     * Specifies high speed, low quality rendering.
     */
    public static final byte smoothingModeHighSpeed = 1;

    /**
     * Specifies high quality, low speed rendering.
     */
    public static final byte smoothingModeHighQuality = 2;

    /**
     * Specifies no antialiasing.
     */
    public static final byte smoothingModeNone = 3;

    /**
     * Specifies antialiased rendering.
     */
    public static final byte smoothingModeAntiAlias8x4 = 4;

    /**
     * Specifies antialiased rendering.
     */
    public static final byte smoothingModeAntiAlias8x8 = 5;

    private SmoothingMode()
    {
    }

    static
    {
        // Runs only at class initialization. Reading the byte constants does not initialize the
        // class.
        EnumBase.register(new SmoothingModeInfo());
    }

    private static final class SmoothingModeInfo extends EnumBase.ConstantEnumBuilder
    {
        SmoothingModeInfo()
        {
            // Byte.class matches the byte fields, and values 0 to 5 fit a signed byte.
            super(SmoothingMode.class, Byte.class);

            addConstant("SmoothingModeDefault", 0L);
            addConstant("SmoothingModeHighSpeed", 1L);
            addConstant("SmoothingModeHighQuality", 2L);
            addConstant("SmoothingModeNone", 3L);
            // The two antialias entries share one description in the field comments, so only the
            // value, 4 or 5, separates them.
            addConstant("SmoothingModeAntiAlias8x4", 4L);
            addConstant("SmoothingModeAntiAlias8x8", 5L);
        }
    }
}
