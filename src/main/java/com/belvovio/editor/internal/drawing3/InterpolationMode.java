package com.belvovio.editor.internal.drawing3;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Specifies the algorithm that is used when images are scaled or rotated.
 */
public final class InterpolationMode extends Enum {
    /**
     * Nearest-neighbor interpolation.
     */
    public static final int nearestNeighbor = 5;

    /**
     * Linear interpolation.
     */
    public static final int bilinear = 3;

    /**
     * Bicubic interpolation.
     */
    public static final int bicubic = 4;

    /**
     * Specifies an invalid interpolation mode.
     */
    public static final int invalid = -1;

    /**
     * Default mode.
     */
    public static final int defaultMode = 0;

    /**
     * Low quality interpolation.
     */
    public static final int low = 1;

    /**
     * High quality interpolation.
     */
    public static final int high = 2;

    /**
     * High quality, bilinear interpolation.
     */
    public static final int highQualityBilinear = 6;

    /**
     * High quality, bicubic interpolation.
     */
    public static final int highQualityBicubic = 7;

    static {
        // Registered under display names for the Enum base. defaultMode carries the name "Default"
        // because default is a Java keyword. Invalid (-1) is registered too, so it round-trips by
        // name.
        Enum.register(new Enum.SimpleEnum(InterpolationMode.class, Integer.class) {
            {
                addConstant("Bicubic", bicubic);
                addConstant("Bilinear", bilinear);
                addConstant("Default", defaultMode);
                addConstant("High", high);
                addConstant("HighQualityBicubic", highQualityBicubic);
                addConstant("HighQualityBilinear", highQualityBilinear);
                addConstant("Invalid", invalid);
                addConstant("Low", low);
                addConstant("NearestNeighbor", nearestNeighbor);
            }
        });
    }
}
