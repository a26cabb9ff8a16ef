/*
 * Defines the metering mode tag values as int constants, 0 to 6 plus 255 for other, and registers
 * a name for each with EnumBase when the class is initialized. Values 7 to 254 have no constant
 * and no name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.colorenums;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Metering mode tag values.
 */
public final class MeteringMode extends EnumBase {
    /**
     * Unknown.
     */
    public final static int UNKNOWN = 0;
    /**
     * Average.
     */
    public final static int AVERAGE = 1;
    /**
     * Center weighted average.
     */
    public final static int CENTER_WEIGHTED_AVERAGE = 2;
    /**
     * Spot.
     */
    public final static int SPOT = 3;
    /**
     * Multi spot.
     */
    public final static int MULTI_SPOT = 4;
    /**
     * Multi segment.
     */
    public final static int MULTI_SEGMENT = 5;
    /**
     * Partial.
     */
    public final static int PARTIAL = 6;
    /**
     * Other.
     */
    public final static int OTHER = 255;

    static {
        EnumBase.register(new MeteringModeTable());
    }

    private MeteringMode() {
    }

    private static final class MeteringModeTable extends ConstantEnumBuilder {
        MeteringModeTable() {
            super(MeteringMode.class, Integer.class);
            this.addConstant("Unknown", 0L);
            this.addConstant("Average", 1L);
            // Registered as "Centerweightedaverage" in one word, while "MultiSpot" and
            // "MultiSegment" keep inner capitals; the registered spellings are exactly these.
            this.addConstant("Centerweightedaverage", 2L);
            this.addConstant("Spot", 3L);
            this.addConstant("MultiSpot", 4L);
            this.addConstant("MultiSegment", 5L);
            this.addConstant("Partial", 6L);
            this.addConstant("Other", 255L);
        }
    }
}
