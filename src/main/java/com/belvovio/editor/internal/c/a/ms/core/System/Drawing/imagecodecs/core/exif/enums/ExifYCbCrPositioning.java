/*
 * Defines two int codes, Centered at 1 and CoSited at 2, and registers them with a SimpleEnum for
 * this class.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.exif.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class ExifYCbCrPositioning extends Enum
{
    /**
     * Centered
     */
    public static final int Centered = 1;

    /**
     * Co sited
     */
    public static final int CoSited = 2;

    static
    {
        register(new SimpleEnum(ExifYCbCrPositioning.class, Integer.class)
        {
            {
                // No code is 0; the pair is registered as 1 then 2, in ascending order.
                addConstant("Centered", 1L);
                addConstant("CoSited", 2L);
            }
        });
    }

    private ExifYCbCrPositioning()
    {
    }
}
