/*
 * Defines a single int code, DirectlyPhotographed with value 1, and registers it by name with a
 * SimpleEnum.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.exif.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class ExifSceneType extends Enum
{
    /**
     * Directly photographed image
     */
    public static final int DirectlyPhotographed = 1;

    static
    {
        register(new SimpleEnum(ExifSceneType.class, Integer.class)
        {
            {
                // Only the value 1 is registered; 0 has no name here.
                addConstant("DirectlyPhotographed", 1L);
            }
        });
    }

    private ExifSceneType()
    {
    }
}
