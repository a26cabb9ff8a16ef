package com.belvovio.editor.internal.c.a.i.internal.drawing4;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 Specifies the interpolation mode.
*/

final class InterpolationMode extends Enum
{
    private InterpolationMode()
    {
    }

    static
    {
        Enum.register(new Constants());
    }

    /**
     Default mode. Provides no guarantee of the mode of interpolation. The value of this constant is 0.
    */
    public static final int DEFAULT = 0;

    /**
     Specifies low-quality interpolation. The value of this constant is 1.
    */
    public static final int LOW = 1;

    /**
     Specifies high-quality interpolation. The value of this constant is 2.
    */
    public static final int HIGH = 2;

    /**
     Bilinear interpolation. The value of this constant is 3.
    */
    public static final int BILINEAR = 3;

    /**
     Specifies bicubic interpolation. The value of this constant is 4.
    */
    public static final int BICUBIC = 4;

    /**
     Specifies what is commonly known as nearest neighbor interpolation. The value of this constant is 5.
    */
    public static final int NEAREST_NEIGHBOR = 5;

    /**
     Specifies bilinear interpolation with prefiltering. The value of this constant is 6.
    */
    public static final int HIGH_QUALITY_BILINEAR = 6;

    /**
     Specifies high-quality, bicubic interpolation. Prefiltering is performed to ensure high-quality shrinking. The value of this constant is 7.
    */
    public static final int HIGH_QUALITY_BICUBIC = 7;

    /**
     An invalid value. The value of this constant is -1.
    */
    public static final int INVALID = -1;

    /**
     * The real modes run 0 to 7. INVALID is -1, outside that range, so it can never collide with a
     * real mode and must be excluded before a value is used as a mode.
     */
    private static final class Constants extends Enum.SimpleEnum
    {
        Constants()
        {
            super(InterpolationMode.class, Integer.class);
                    this.addConstant("Default", 0L);
                    this.addConstant("Low", 1L);
                    this.addConstant("High", 2L);
                    this.addConstant("Bilinear", 3L);
                    this.addConstant("Bicubic", 4L);
                    this.addConstant("NearestNeighbor", 5L);
                    this.addConstant("HighQualityBilinear", 6L);
                    this.addConstant("HighQualityBicubic", 7L);
                    this.addConstant("Invalid", -1L);
        }
    }
}
