/*
 * Defines two named int codes, 65 and 86, and registers the same names and values when the class
 * is initialized, through the register method inherited from Enum.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.exif.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class ExifGPSStatus extends Enum
{
    /**
     * Measurement in progress
     */
    public static final int MeasurementInProgress = 65;

    /**
     * Measurement Interoperability
     */
    public static final int MeasurementInteroperability = 86;

    static
    {
        // Each long passed to addConstant must equal the matching int field, or the registered
        // table and the constants disagree.
        register(new SimpleEnum(ExifGPSStatus.class, Integer.class)
        {
            {
                addConstant("MeasurementInProgress", 65L);
                addConstant("MeasurementInteroperability", 86L);
            }
        });
    }

    private ExifGPSStatus()
    {
    }
}
