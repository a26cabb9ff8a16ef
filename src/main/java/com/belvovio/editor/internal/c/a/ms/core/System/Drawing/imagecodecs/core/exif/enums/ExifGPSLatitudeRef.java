/*
 * Stores the north and south reference letters as char codes in int constants and registers them
 * with the Enum base when the class loads.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.exif.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 Indicates whether the latitude is north or south latitude.
*/
public final class ExifGPSLatitudeRef extends Enum {
    /**
     North
    */
    public static final int North = 'N';

    /**
     South
    */
    public static final int South = 'S';

    static {
        // 78 and 83 are the char values of 'N' and 'S'.
        Enum.register(new SimpleEnum(ExifGPSLatitudeRef.class, Integer.class) {
            {
                addConstant("North", 78L);
                addConstant("South", 83L);
            }
        });
    }

    private ExifGPSLatitudeRef() {
    }

}
