/*
 * Defines four consecutive int codes, from Standard at 0 to NightScene at 3, and registers each
 * with a SimpleEnum for this class.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.exif.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class ExifSceneCaptureType extends Enum
{
    /**
     * Standard
     */
    public static final int Standard = 0;

    /**
     * Landscape
     */
    public static final int Landscape = 1;

    /**
     * Portrait
     */
    public static final int Portrait = 2;

    /**
     * Night scene
     */
    public static final int NightScene = 3;

    static
    {
        // Names passed to addConstant match the field names exactly, and the long values match the
        // int fields, giving the same four pairs.
        register(new SimpleEnum(ExifSceneCaptureType.class, Integer.class)
        {
            {
                addConstant("Standard", 0L);
                addConstant("Landscape", 1L);
                addConstant("Portrait", 2L);
                addConstant("NightScene", 3L);
            }
        });
    }

    private ExifSceneCaptureType()
    {
    }
}
