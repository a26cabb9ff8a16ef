/*
 * Defines two int codes, Auto at 0 and Manual at 1, and registers them by name with a SimpleEnum
 * for this class.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.exif.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class ExifWhiteBalance extends Enum
{
    /**
     * Automatic
     */
    public static final int Auto = 0;

    /**
     * Manual
     */
    public static final int Manual = 1;

    static
    {
        register(new SimpleEnum(ExifWhiteBalance.class, Integer.class)
        {
            {
                // The registered name is "Auto", matching the field, though its doc comment reads
                // Automatic.
                addConstant("Auto", 0L);
                addConstant("Manual", 1L);
            }
        });
    }

    private ExifWhiteBalance()
    {
    }
}
