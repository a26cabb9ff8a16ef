/*
 * Stores the measurement mode as the digit characters '2' and '3' in int constants, not as the
 * numbers 2 and 3, and registers them with the Enum base.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.exif.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 Indicates the GPS measurement mode
*/
public final class ExifGPSMeasureMode extends Enum {
    /**
     2-dimensional measurement
    */
    public static final int TwoDimensionalMeasurement = '2';

    /**
     3-dimensional measurement
    */
    public static final int ThreeDimensionalMeasurement = '3';

    static {
        // 50 and 51 are the char values of '2' and '3'.
        Enum.register(new SimpleEnum(ExifGPSMeasureMode.class, Integer.class) {
            {
                addConstant("TwoDimensionalMeasurement", 50L);
                addConstant("ThreeDimensionalMeasurement", 51L);
            }
        });
    }

    private ExifGPSMeasureMode() {
    }

}
