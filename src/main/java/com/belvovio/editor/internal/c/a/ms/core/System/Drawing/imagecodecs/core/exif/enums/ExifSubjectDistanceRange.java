/*
 * Defines four consecutive int codes, Unknown at 0 through DistantView at 3, and registers them
 * with a SimpleEnum for this class.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.exif.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class ExifSubjectDistanceRange extends Enum
{
    /**
     * Unknown
     */
    public static final int Unknown = 0;

    /**
     * Macro
     */
    public static final int Macro = 1;

    /**
     * Close view
     */
    public static final int CloseView = 2;

    /**
     * Distant view
     */
    public static final int DistantView = 3;

    static
    {
        register(new SimpleEnum(ExifSubjectDistanceRange.class, Integer.class)
        {
            {
                // Unknown takes 0, the default value of an int field, and the other three follow
                // as 1, 2 and 3.
                addConstant("Unknown", 0L);
                addConstant("Macro", 1L);
                addConstant("CloseView", 2L);
                addConstant("DistantView", 3L);
            }
        });
    }

    private ExifSubjectDistanceRange()
    {
    }
}
