package com.belvovio.editor.internal.c.a.pd.internal.alignment;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class PlanarConfig extends EnumBase
{
    private static final class PlanarConfigRegistrar extends ConstantEnumBuilder
    {
        PlanarConfigRegistrar()
        {
            super(PlanarConfig.class, Integer.class);

            addConstant("Contiguous", PlanarConfig.CONTIGUOUS);
            addConstant("Separate", PlanarConfig.SEPARATE);
        }
    }

    /**
     * CONTIGUOUS stores each pixel's samples together, as RGBRGB. SEPARATE stores each component
     * in its own plane, so an RGB image has three times as many strips.
     */
    public static final int CONTIGUOUS = 0x0001;

    public static final int SEPARATE = 0x0002;

    /**
     * Initializes static members of the <see cref="PlanarConfig"/> class.
     */
    static
    {
        // Register enum
        register(new PlanarConfigRegistrar());
    }

    /**
     * Prevents a default instance of the <see cref="PlanarConfig"/> class from being created.
     */
    private PlanarConfig()
    {
    }
}
