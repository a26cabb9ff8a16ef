/*
 * Defines metering mode constants 0 to 6 plus Other at 255, and registers each name and value with
 * the Enum base class.
 */
package com.belvovio.editor.internal.c.a.i.internal.exifenums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class MeteringMode extends Enum {
    public static final int Unknown = 0;
    public static final int Average = 1;
    public static final int Centerweightedaverage = 2;
    public static final int Spot = 3;
    public static final int MultiSpot = 4;
    public static final int MultiSegment = 5;
    public static final int Partial = 6;
    /**
     * Other sits apart from the 0 to 6 run, so values 7 through 254 match no constant.
     */
    public static final int Other = 255;

    private MeteringMode() {
    }

    static {
        // The names and values registered here must stay identical to the fields above.
        register(new Enum.SimpleEnum(MeteringMode.class, Integer.class) {
            {
                this.addConstant("Unknown", 0L);
                this.addConstant("Average", 1L);
                this.addConstant("Centerweightedaverage", 2L);
                this.addConstant("Spot", 3L);
                this.addConstant("MultiSpot", 4L);
                this.addConstant("MultiSegment", 5L);
                this.addConstant("Partial", 6L);
                this.addConstant("Other", 255L);
            }
        });
    }
}
