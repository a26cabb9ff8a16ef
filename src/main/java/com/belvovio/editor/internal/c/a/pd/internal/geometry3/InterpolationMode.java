package com.belvovio.editor.internal.c.a.pd.internal.geometry3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 Specifies the algorithm that is used when images are scaled.
 */
public final class InterpolationMode extends EnumBase {
    /**
     Specifies invalid interpolation mode.
     */
    public static final int Invalid = -1;
    /**
     Specifies default interpolation mode.
     */
    public static final int Default = 0;
    /**
     Specifies low quality interpolation.
     */
    public static final int Low = 1;
    /**
     Specifies high quality interpolation.
     */
    public static final int High = 2;
    /**
     Specifies bilinear interpolation.
     */
    public static final int Bilinear = 3;
    /**
     Specifies bicubic interpolation.
     */
    public static final int Bicubic = 4;
    /**
     Specifies nearest-neighbor interpolation.
     */
    public static final int NearestNeighbor = 5;
    /**
     Specifies high-quality, bilinear interpolation.
     */
    public static final int HighQualityBilinear = 6;
    /**
     Specifies high-quality, bicubic interpolation.
     */
    public static final int HighQualityBicubic = 7;

    /**
     * Holds no state; the modes are used as plain ints.
     */
    public InterpolationMode() {
    }

    static {
        // Registered alphabetically; each value must equal its field, and Invalid is registered as
        // -1, so it has a name like any other mode.
        EnumBase.register(new EnumBase.EnumRegistration(InterpolationMode.class, Integer.class) {
            {
                addConstant("Bicubic", 4L);
                addConstant("Bilinear", 3L);
                addConstant("Default", 0L);
                addConstant("High", 2L);
                addConstant("HighQualityBicubic", 7L);
                addConstant("HighQualityBilinear", 6L);
                addConstant("Invalid", -1L);
                addConstant("Low", 1L);
                addConstant("NearestNeighbor", 5L);
            }
        });
    }
}
