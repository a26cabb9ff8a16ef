/*
 * Stores the east and west reference letters as char codes in int constants and registers them
 * with the Enum base when the class loads.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.exif.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 Indicates whether the longitude is east or west longitude.
*/
public final class ExifGPSLongitudeRef extends Enum {
    /**
     East
    */
    public static final int East = 'E';

    /**
     West
    */
    public static final int West = 'W';

    static {
        // 69 and 87 are the char values of 'E' and 'W'.
        Enum.register(new SimpleEnum(ExifGPSLongitudeRef.class, Integer.class) {
            {
                addConstant("East", 69L);
                addConstant("West", 87L);
            }
        });
    }

    private ExifGPSLongitudeRef() {
    }

}
