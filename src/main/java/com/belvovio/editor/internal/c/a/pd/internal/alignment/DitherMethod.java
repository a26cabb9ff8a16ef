package com.belvovio.editor.internal.c.a.pd.internal.alignment;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Dithering choices are numbered from 1 and line up with the TIFF Thresholding values: 1 (none), 2
 * (ordered or halftone) and 3 (error diffusion). The value 0 matches no constant.
 */
public final class DitherMethod extends EnumBase
{
    private static final class DitherMethodRegistrar extends ConstantEnumBuilder
    {
        DitherMethodRegistrar()
        {
            super(DitherMethod.class, Integer.class);
            addConstant("NoDithering", DitherMethod.DITHER_NONE);
            addConstant("HalfTone", DitherMethod.HALF_TONE);
            addConstant("ErrorDiffuse", DitherMethod.ERROR_DIFFUSE);
        }
    }

    public static final int DITHER_NONE = 0x01;

    public static final int HALF_TONE = 0x02;

    public static final int ERROR_DIFFUSE = 0x03;

    /**
     * Initializes static members of the <see cref="DitherMethod"/> class.
     */
    static
    {
        // Register enum
        register(new DitherMethodRegistrar());
    }

    /**
     * Prevents a default instance of the <see cref="DitherMethod"/> class from being created.
     */
    private DitherMethod()
    {
    }
}
