package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.exif.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 Indicates whether differential correction is applied to the GPS receiver
*/
public final class ExifGPSDifferential extends Enum {
    /**
     Measurement without differential correction
    */
    public static final int WithoutCorrection = 0;

    /**
     Differential correction applied
    */
    public static final int CorrectionApplied = 1;

    static {
        // Integer-backed with only 0 and 1. The registered pair must keep the same names and
        // numbers as the two fields above.
        Enum.register(new SimpleEnum(ExifGPSDifferential.class, Integer.class) {
            {
                addConstant("WithoutCorrection", 0L);
                addConstant("CorrectionApplied", 1L);
            }
        });
    }

    private ExifGPSDifferential() {
    }

}
