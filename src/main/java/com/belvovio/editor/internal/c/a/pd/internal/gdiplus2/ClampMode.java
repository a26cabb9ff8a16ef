package com.belvovio.editor.internal.c.a.pd.internal.gdiplus2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Specifies how the source colors are set for pixels that are outside an
 * ImageAttributes object.
 */
public final class ClampMode extends EnumBase
{

    /**
     * If the image is a GIF image, the clamping behavior is the same as for
     * BitmapClamp; otherwise, transparent black is used (0xff000000).
     */
    public static final int RectClamp = 0;
    /**
     * Use transparent black (0xff000000).
     */
    public static final int BitmapClamp = 1;

    /**
     * Never instantiated; modes are plain ints.
     */
    private ClampMode()
    {
    }

    // register the enum
    static
    {
        register(new ClampModeConstants());
    }

    // enum descriptor class
    private static final class ClampModeConstants extends ConstantEnumBuilder
    {
        ClampModeConstants()
        {
            super(ClampMode.class, Integer.class);
            // RectClamp is 0, so an unset int reads as RectClamp rather than BitmapClamp.
            addConstant("RectClamp", 0);
            addConstant("BitmapClamp", 1);
        }
    }
}
