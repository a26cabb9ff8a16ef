package com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D;

/**
 * Specifies the algorithm that is used when images are scaled or rotated.
 */
public final class InterpolationMode extends com.belvovio.editor.internal.c.a.e.system.Enum
{
    /**
     * Specifies bicubic interpolation.
     */
    public final static int Bicubic = 4;

    /**
     * Specifies bilinear interpolation. No prefiltering is done. This mode is not suitable for shrinking an image below 50 percent of its original size.
     */
    public final static int Bilinear = 3;

    /**
     * Specifies the default mode.
     */
    public final static int Default = 0;

    /**
     * Specifies high quality interpolation.
     */
    public final static int High = 2;

    /**
     * Specifies high quality bicubic interpolation.
     */
    public final static int HighQualityBicubic = 7;

    /**
     * Specifies high quality bilinear interpolation.
     */
    public final static int HighQualityBilinear = 6;

    /**
     * Specifies an invalid mode.
     */
    public final static int Invalid = -1;

    /**
     * Specifies low quality, high speed interpolation, which is achieved by using zero pixel offsets.
     */
    public final static int Low = 1;

    /**
     * Specifies nearest-neighbor interpolation.
     */
        public final static int NearestNeighbor = 5;

    static
    {
        // This registers the constants by name. The values are not in numeric order, Invalid is
        // −1, and GraphicsState resets graphics to Bilinear.
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum(InterpolationMode.class, Integer.class)
                {
                    {
                        addConstant("Bicubic", Bicubic);
                        addConstant("Bilinear", Bilinear);
                        addConstant("Default", Default);
                        addConstant("High", High);
                        addConstant("HighQualityBicubic", HighQualityBicubic);
                        addConstant("HighQualityBilinear", HighQualityBilinear);
                        addConstant("Invalid", Invalid);
                        addConstant("Low", Low);
                        addConstant("NearestNeighbor", NearestNeighbor);
                    }
                });
    }
}
