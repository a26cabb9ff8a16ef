package com.belvovio.editor.internal.core.api.imaging.imageloadoptions;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Represents noise reduction type
 */
public final class NoiseReductionType extends Enum {
    /**
     * No noise reduction
     */
    public static final int None = 0;

    /**
     * Light noise reduction
     */
    public static final int Light = 1;

    /**
     * Full noise reduction
     */
    public static final int Full = 2;

    static {
        // Registers the names with their values when the class is initialized. A constant added
        // above also needs an addConstant line in NoiseReductionValues.
        Enum.register(new NoiseReductionValues());
    }

    // Prevents a default instance of the NoiseReductionType class from being created
    private NoiseReductionType() {
    }

    private static final class NoiseReductionValues extends SimpleEnum {
        NoiseReductionValues() {
            super(NoiseReductionType.class, Integer.class);
            addConstant("None", None);
            addConstant("Light", Light);
            addConstant("Full", Full);
        }
    }
}
