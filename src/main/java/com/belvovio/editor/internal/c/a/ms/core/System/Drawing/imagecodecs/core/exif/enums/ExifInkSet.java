/*
 * Defines two int codes, CMYK as 1 and NotCMYK as 2, and registers them by name with a SimpleEnum
 * tied to this class.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.exif.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class ExifInkSet extends Enum
{
    /**
     * CMYK
     */
    public static final int CMYK = 1;

    /**
     * Not CMYK
     */
    public static final int NotCMYK = 2;

    static
    {
        register(new SimpleEnum(ExifInkSet.class, Integer.class)
        {
            {
                addConstant("CMYK", 1L);
                addConstant("NotCMYK", 2L);
            }
        });
    }

    /**
     * Private and empty, so code outside the class cannot create instances.
     */
    private ExifInkSet()
    {
    }
}
