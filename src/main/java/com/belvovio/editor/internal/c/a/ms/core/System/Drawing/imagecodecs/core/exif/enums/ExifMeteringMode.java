/*
 * Defines eight int codes for metering mode and registers each with a SimpleEnum under the same
 * name and value. Seven of them run consecutively from 0 to 6, and Other sits at 255.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.exif.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class ExifMeteringMode extends Enum
{
    /**
     * Unknown
     */
    public static final int Unknown = 0;

    /**
     * Average
     */
    public static final int Average = 1;

    /**
     * Center weighted average
     */
    public static final int Centerweightedaverage = 2;

    /**
     * Spot
     */
    public static final int Spot = 3;

    /**
     * Multi spot
     */
    public static final int MultiSpot = 4;

    /**
     * Multi segment
     */
    public static final int MultiSegment = 5;

    /**
     * Partial
     */
    public static final int Partial = 6;

    /**
     * Other
     */
    public static final int Other = 255;

    static
    {
        register(new SimpleEnum(ExifMeteringMode.class, Integer.class)
        {
            {
                addConstant("Unknown", 0L);
                addConstant("Average", 1L);
                // The registered string copies the field's spelling exactly, so renaming the field
                // would require changing this string too.
                addConstant("Centerweightedaverage", 2L);
                addConstant("Spot", 3L);
                addConstant("MultiSpot", 4L);
                addConstant("MultiSegment", 5L);
                addConstant("Partial", 6L);
                // Values 7 to 254 are not registered; Other is placed at 255.
                addConstant("Other", 255L);
            }
        });
    }

    private ExifMeteringMode()
    {
    }
}
