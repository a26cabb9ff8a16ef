/*
 * Defines three int codes, None at 1, Inch at 2 and Cm at 3, and registers them with a SimpleEnum.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.exif.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class ExifUnit extends Enum
{
    /**
     * None
     */
    public static final int None = 1;

    /**
     * Inch
     */
    public static final int Inch = 2;

    /**
     * Cm
     */
    public static final int Cm = 3;

    static
    {
        register(new SimpleEnum(ExifUnit.class, Integer.class)
        {
            {
                // None is 1 rather than 0, so a zeroed int matches no code in this class.
                addConstant("None", 1L);
                addConstant("Inch", 2L);
                addConstant("Cm", 3L);
            }
        });
    }

    private ExifUnit()
    {
    }
}
