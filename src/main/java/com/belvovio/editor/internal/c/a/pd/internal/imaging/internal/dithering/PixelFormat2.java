/*
 * Defines five integer pixel-format constants from 0 to 4 and registers a display name for each
 * with EnumBase; the private constructor keeps the class from being instantiated.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dithering;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

final class PixelFormat2 extends EnumBase
{
    public static final int MONOCHROME = 0;
    public static final int COLOR_4BIT = 1;
    public static final int GRAYSCALE_4BIT = 2;
    public static final int COLOR_8BIT = 3;
    public static final int GRAYSCALE_8BIT = 4;

    private PixelFormat2()
    {
    }

    static
    {
        // Runs once on class initialization, so the names are registered before any lookup through
        // this class.
        EnumBase.register(new ConstantEnumBuilder(PixelFormat2.class, Integer.class)
        {
            {
                addConstant("Monochrome", MONOCHROME);
                addConstant("Color4Bit", COLOR_4BIT);
                addConstant("Grayscale4Bit", GRAYSCALE_4BIT);
                addConstant("Color8Bit", COLOR_8BIT);
                addConstant("Grayscale8Bit", GRAYSCALE_8BIT);
            }
        });
    }
}
