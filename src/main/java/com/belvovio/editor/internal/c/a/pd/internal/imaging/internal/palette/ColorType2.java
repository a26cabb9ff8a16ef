/*
 * Defines the color-model codes as plain int constants and registers them with EnumBase under
 * display names, so the same values serve as raw ints and as registered enum entries; the class is
 * never instantiated.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class ColorType2 extends EnumBase
{
    public final static int GRAYSCALE = 0;

    public final static int BGR = 1;

    public final static int RGB = 2;

    public final static int YCBCR = 3;

    public final static int CMYK = 4;

    public final static int YCCK = 5;

    /**
     * The registered values must match the int constants above, which PixelFormat2 stores as its
     * color type.
     */
    static
    {
        EnumBase.register(new EnumBase.EnumDescriptor(ColorType2.class, Integer.class)
                {
                    {
                        addConstant("Grayscale", 0L);

                        addConstant("BGR", 1L);

                        addConstant("RGB", 2L);

                        addConstant("YCbCr", 3L);

                        addConstant("CMYK", 4L);

                        addConstant("YCCK", 5L);
                    }
                });
    }

    private ColorType2()
    {
    }

}
