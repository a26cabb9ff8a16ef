package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.exif.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 Indicates the altitude used as the reference altitude
*/
public final class ExifGPSAltitudeRef extends Enum {
    /**
     Above sea level
    */
    public static final byte AboveSeaLevel = 0;

    /**
     Below sea level
    */
    public static final byte BelowSeaLevel = 1;

    static {
        // Byte-backed like the fields: 0 means above sea level and 1 below. The registered values
        // must stay equal to the byte constants.
        Enum.register(new SimpleEnum(ExifGPSAltitudeRef.class, Byte.class) {
            {
                addConstant("AboveSeaLevel", 0L);
                addConstant("BelowSeaLevel", 1L);
            }
        });
    }

    private ExifGPSAltitudeRef() {
    }

}
