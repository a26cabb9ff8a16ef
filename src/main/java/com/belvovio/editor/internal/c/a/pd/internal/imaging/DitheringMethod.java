/*
 * Declares ThresholdDithering and FloydSteinbergDithering as the ints 0 and 1, and registers the
 * same names and values with Enum when the class is loaded.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class DitheringMethod extends Enum
{
    public static final int ThresholdDithering = 0;
    public static final int FloydSteinbergDithering = 1;

    private DitheringMethod()
    {
    }

    static
    {
        Enum.register(new SimpleEnum(DitheringMethod.class, Integer.class)
        {
            {
                this.addConstant("ThresholdDithering", (long) 0);
                this.addConstant("FloydSteinbergDithering", (long) 1);
            }
        });
    }
}
