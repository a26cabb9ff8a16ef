/*
 * Defines the three resolution units, 1 to 3, as int constants and registers them as a simple
 * Integer-backed enum.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.tiff.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class TiffResolutionUnits extends Enum {

    private TiffResolutionUnits() {
    }

    private static final class SimpleRegistrar extends Enum.SimpleEnum {
        SimpleRegistrar() {
            super(TiffResolutionUnits.class, Integer.class);
            addConstant("None", 1L);
            // An inch is 2.54 cm, so a resolution of 300 per Inch equals about 118.11 per
            // Centimeter.
            addConstant("Inch", 2L);
            addConstant("Centimeter", 3L);
        }
    }

    /**
     * no meaningful units
     */
    public static final int None = 1;

    /**
     * english
     */
    public static final int Inch = 2;

    /**
     * metric
     */
    public static final int Centimeter = 3;

    static {
        Enum.register(new SimpleRegistrar());
    }
}
