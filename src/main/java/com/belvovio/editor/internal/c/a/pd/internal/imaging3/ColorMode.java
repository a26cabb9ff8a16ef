/*
 * Declares three color mode codes, RGB 0, indexed 1 and grayscale 2, and registers their names
 * with EnumBase at class load. The private constructor keeps the class a holder of constants.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class ColorMode extends EnumBase
{
    // RGB color mode
    public static final int RGB = 0;

    // Indexed color mode
    public static final int INDEXED = 1;

    // Grayscale color mode
    public static final int GRAY_SCALE = 2;

    static
    {
        EnumBase.register(new EnumBase.EnumRegistration(ColorMode.class, Integer.class) {
            {
                addConstant("Rgb", 0L);
                addConstant("Indexed", 1L);
                addConstant("GrayScale", 2L);
            }
        });
    }

    private ColorMode()
    {
    }
}
