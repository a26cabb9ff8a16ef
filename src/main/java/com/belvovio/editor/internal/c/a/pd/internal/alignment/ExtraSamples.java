package com.belvovio.editor.internal.c.a.pd.internal.alignment;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class ExtraSamples extends EnumBase
{
    private static final class ExtraSamplesRegistrar extends ConstantEnumBuilder
    {
        ExtraSamplesRegistrar()
        {
            super(ExtraSamples.class, Integer.class);

            addConstant("Unspecified", ExtraSamples.UNSPECIFIED);
            addConstant("Associated", ExtraSamples.ASSOCIATED);
            addConstant("Unassociated", ExtraSamples.UNASSOCIATED);
        }
    }

    public static final int UNSPECIFIED = 0x0000;

    /**
     * ASSOCIATED alpha is premultiplied, so red 255 at half opacity is stored near 128.
     * UNASSOCIATED keeps color independent of alpha, and UNSPECIFIED carries no alpha meaning.
     */
    public static final int ASSOCIATED = 0x0001;

    public static final int UNASSOCIATED = 0x0002;

    /**
     * Initializes static members of the <see cref="ExtraSamples"/> class.
     */
    static
    {
        // Register enum
        register(new ExtraSamplesRegistrar());
    }

    /**
     * Prevents a default instance of the <see cref="ExtraSamples"/> class from being created.
     */
    private ExtraSamples()
    {
    }
}
