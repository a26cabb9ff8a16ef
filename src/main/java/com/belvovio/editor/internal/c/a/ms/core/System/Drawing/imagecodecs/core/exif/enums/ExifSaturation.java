/*
 * Defines three int codes, Normal at 0, Low at 1 and High at 2, and registers them by name with a
 * SimpleEnum.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.exif.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class ExifSaturation extends Enum
{
    /**
     * Normal
     */
    public static final int Normal = 0;

    /**
     * Low
     */
    public static final int Low = 1;

    /**
     * High
     */
    public static final int High = 2;

    static
    {
        register(new SimpleEnum(ExifSaturation.class, Integer.class)
        {
            {
                // Normal is 0, so a zeroed int field compares equal to Normal.
                addConstant("Normal", 0L);
                addConstant("Low", 1L);
                addConstant("High", 2L);
            }
        });
    }

    private ExifSaturation()
    {
    }
}
