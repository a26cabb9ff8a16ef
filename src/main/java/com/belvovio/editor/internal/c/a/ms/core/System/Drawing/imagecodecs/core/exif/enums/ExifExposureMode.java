package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.exif.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 The exposure mode of current shooting
*/
public final class ExifExposureMode extends Enum {
    /**
     Auto exposure mode
    */
    public static final int Auto = 0;

    /**
     Manual exposure mode
    */
    public static final int Manual = 1;

    /**
     Auto bracket exposure mode
    */
    public static final int AutoBracket = 2;

    static {
        // The three registered values, 0 to 2, mirror the public constants. Changing one side
        // without the other lets names and numbers disagree.
        Enum.register(new SimpleEnum(ExifExposureMode.class, Integer.class) {
            {
                addConstant("Auto", 0L);
                addConstant("Manual", 1L);
                addConstant("AutoBracket", 2L);
            }
        });
    }

    private ExifExposureMode() {
    }

}
