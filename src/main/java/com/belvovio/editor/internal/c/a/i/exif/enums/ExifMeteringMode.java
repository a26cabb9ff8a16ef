/*
 * Names the metering mode codes as int constants and registers a table of them with Enum under an
 * Integer value type when the class is initialized.
 */
package com.belvovio.editor.internal.c.a.i.exif.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class ExifMeteringMode extends Enum {

    /**
     * Unknown
     */
    public static final int Unknown = 0;
    /**
     * Average
     */
    public static final int Average = 1;
    /**
     * Center-weighted average
     */
    public static final int Centerweightedaverage = 2;
    /**
     * Spot
     */
    public static final int Spot = 3;
    /**
     * Multi-spot
     */
    public static final int MultiSpot = 4;
    /**
     * Multi-segment
     */
    public static final int MultiSegment = 5;
    /**
     * Partial
     */
    public static final int Partial = 6;
    /**
     * Other
     */
    public static final int Other = 255;

    static {
        // A constant such as Spot is compiled as its literal value, so reading it does not by
        // itself initialize the class or run this call.
        Enum.register(new ConstantTable());
    }

    private ExifMeteringMode() {
    }

    private static final class ConstantTable extends Enum.SimpleEnum {

        ConstantTable() {
            super(ExifMeteringMode.class, Integer.class);
            addConstant("Unknown", Unknown);
            addConstant("Average", Average);
            addConstant("Centerweightedaverage", Centerweightedaverage);
            addConstant("Spot", Spot);
            addConstant("MultiSpot", MultiSpot);
            addConstant("MultiSegment", MultiSegment);
            addConstant("Partial", Partial);
            // Other is 255, while the remaining codes run 0 to 6 without gaps, so 7 to 254 have no
            // constant and are not added to the table.
            addConstant("Other", Other);
        }
    }
}
