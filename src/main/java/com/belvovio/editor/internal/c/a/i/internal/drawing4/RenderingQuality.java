package com.belvovio.editor.internal.c.a.i.internal.drawing4;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 Rendering quality values.
 */
final class RenderingQuality extends Enum {
    /**
     Default quality.
     */
    public static final int DEFAULT = 0;
    /**
     Favors speed.
     */
    public static final int HIGH_SPEED = 1;
    /**
     Favors quality.
     */
    public static final int HIGH_QUALITY = 2;
    /**
     Gamma-corrected.
     */
    public static final int GAMMA_CORRECTED = 3;
    /**
     Assumes linear values.
     */
    public static final int ASSUME_LINEAR = 4;
    /**
     Invalid value.
     */
    public static final int INVALID = -1;

    static {
        // Registers the name and value table so the Enum helpers can map between names and these
        // constants.
        Enum.register(new RenderingQualityValues());
    }

    /**
     Hidden constructor prevents this class from instantiating.
     */
    private RenderingQuality() {
    }

    /**
     * Name and value table registered for this enum.
     */
    private static final class RenderingQualityValues extends SimpleEnum {
        RenderingQualityValues() {
            super(RenderingQuality.class, Integer.class);
            addConstant("Default", 0L);
            addConstant("HighSpeed", 1L);
            addConstant("HighQuality", 2L);
            addConstant("GammaCorrected", 3L);
            addConstant("AssumeLinear", 4L);
            // Invalid is registered as an ordinary entry, -1, below the valid range of 0 to 4.
            addConstant("Invalid", -1L);
        }
    }
}
