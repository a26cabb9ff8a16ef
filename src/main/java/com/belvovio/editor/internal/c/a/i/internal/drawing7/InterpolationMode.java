/*
 * Declares eight interpolation modes as byte constants 0 to 7 and registers each under its name
 * with Enum.register as a simple enum of Byte when the class loads.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing7;

public final class InterpolationMode extends com.belvovio.editor.internal.c.a.e.system.Enum {

    /**
     * Fields are byte to match the Byte.class type given at registration, so each value must stay
     * within -128 to 127.
     */
    public static final byte defaultMode = 0;

    public static final byte lowQuality = 1;

    public static final byte highQuality = 2;

    public static final byte bilinear = 3;

    public static final byte bicubic = 4;

    public static final byte nearestNeighbor = 5;

    public static final byte highQualityBilinear = 6;

    public static final byte highQualityBicubic = 7;

    private InterpolationMode() {

    }

    static {
        // The values run 0 to 7 consecutively rather than as powers of two, so OR-ing two modes
        // gives another mode, not a combination: bilinear | bicubic is 3 | 4 = 7, which is
        // highQualityBicubic.
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum(InterpolationMode.class, Byte.class) {
            {
                addConstant("InterpolationModeDefault", 0L);
                addConstant("InterpolationModeLowQuality", 1L);
                addConstant("InterpolationModeHighQuality", 2L);
                addConstant("InterpolationModeBilinear", 3L);
                addConstant("InterpolationModeBicubic", 4L);
                addConstant("InterpolationModeNearestNeighbor", 5L);
                addConstant("InterpolationModeHighQualityBilinear", 6L);
                addConstant("InterpolationModeHighQualityBicubic", 7L);
            }
        });
    }
}
