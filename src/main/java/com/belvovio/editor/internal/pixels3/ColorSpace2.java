/*
 * Registers six named integer constants with EnumHelper, Grayscale through Ycck with values 0 to
 * 5; the private constructor keeps the class from being instantiated.
 */
package com.belvovio.editor.internal.pixels3;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

public final class ColorSpace2 extends EnumHelper
{
    static
    {
        EnumHelper.register(new EnumHelper.ValueInfo(ColorSpace2.class, Integer.class)
        {
            {
                addConstant("Grayscale", 0L);
                addConstant("Bgr", 1L);
                addConstant("Rgb", 2L);
                addConstant("YCbCr", 3L);
                addConstant("Cmyk", 4L);
                addConstant("Ycck", 5L);
            }
        });
    }

    private ColorSpace2()
    {
    }
}
