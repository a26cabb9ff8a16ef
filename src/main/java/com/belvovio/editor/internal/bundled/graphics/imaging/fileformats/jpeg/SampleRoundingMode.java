package com.belvovio.editor.internal.bundled.graphics.imaging.fileformats.jpeg;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Supported forward lifting transform sample rounding modes.
 */
public final class SampleRoundingMode extends Enum {

    /**
     * Round-off error handling by extrapolation.
     */
    public static final int Extrapolate = 0;
    /**
     * Round-off error handling by truncation.
     */
    public static final int Truncate = 1;

    /**
     * Private so that no instances are made; only the int constants are used.
     */
    private SampleRoundingMode() {
    }
    
    static {
        // Registered when the class loads so that the Enum helpers can map 0 and 1 to these names.
        Enum.register(new SampleRoundingModeTable());
    }
    
    private static final class SampleRoundingModeTable extends SimpleEnum {
        SampleRoundingModeTable() {
            super(SampleRoundingMode.class, Integer.class);
            addConstant("Extrapolate", 0L);
            addConstant("Truncate", 1L);
        }
    }
}
