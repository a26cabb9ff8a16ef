/*
 * Holds the contrast codes 0 to 2 as int constants and registers the same name and value pairs
 * with the Enum base when the class loads.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.exif.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 The contrast status
*/
public final class ExifContrast extends Enum {
    /**
     Normal
    */
    public static final int Normal = 0;

    /**
     Low
    */
    public static final int Low = 1;

    /**
     High
    */
    public static final int High = 2;

    static {
        // Keep these name and value pairs in step with the fields above.
        Enum.register(new SimpleEnum(ExifContrast.class, Integer.class) {
            {
                addConstant("Normal", 0L);
                addConstant("Low", 1L);
                addConstant("High", 2L);
            }
        });
    }

    private ExifContrast() {
    }

}
