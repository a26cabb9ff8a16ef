/*
 * Defines two int codes, 1 for no prediction and 2 for horizontal differencing, and registers both
 * with a SimpleEnum for this class.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.exif.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class ExifPredictor extends Enum
{
    /**
     * No prediction scheme used
     */
    public static final int Nopredictionschemeused = 1;

    /**
     * Horizontal differencing
     */
    public static final int Horizontaldifferencing = 2;

    static
    {
        register(new SimpleEnum(ExifPredictor.class, Integer.class)
        {
            {
                // No code is registered for 0; the smallest value is 1.
                addConstant("Nopredictionschemeused", 1L);
                addConstant("Horizontaldifferencing", 2L);
            }
        });
    }

    private ExifPredictor()
    {
    }
}
