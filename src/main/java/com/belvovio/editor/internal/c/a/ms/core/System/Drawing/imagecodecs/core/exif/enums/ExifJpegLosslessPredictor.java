/*
 * Defines three int codes named A, B and C, valued 1 to 3, and registers those names and values
 * with a SimpleEnum for this class.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.exif.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class ExifJpegLosslessPredictor extends Enum
{
    /**
     * A
     */
    public static final int A = 1;

    /**
     * B
     */
    public static final int B = 2;

    /**
     * C
     */
    public static final int C = 3;

    static
    {
        // Integer.class matches the int type of the fields, even though each value is passed as a
        // long.
        register(new SimpleEnum(ExifJpegLosslessPredictor.class, Integer.class)
        {
            {
                addConstant("A", 1L);
                addConstant("B", 2L);
                addConstant("C", 3L);
            }
        });
    }

    private ExifJpegLosslessPredictor()
    {
    }
}
