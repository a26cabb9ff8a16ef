package com.belvovio.editor.internal.c.a.pd.internal.alignment;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Selects between two JPEG process variants. BASELINE is 0, so a zero-initialized int field reads
 * as BASELINE.
 */
public final class JpegProcess extends EnumBase
{
    private static final class JpegProcessRegistrar extends ConstantEnumBuilder
    {
        JpegProcessRegistrar()
        {
            super(JpegProcess.class, Integer.class);

            addConstant("Baseline", JpegProcess.BASELINE);
            addConstant("Extended", JpegProcess.EXTENDED);
        }
    }

    public static final int BASELINE = 0;

    public static final int EXTENDED = 1;

    /**
     * Initializes static members of the <see cref="JpegProcess"/> class.
     */
    static
    {
        // Register enum
        register(new JpegProcessRegistrar());
    }

    /**
     * Prevents a default instance of the <see cref="JpegProcess"/> class from being created.
     */
    private JpegProcess()
    {
    }
}
