package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

// <summary>
// Specifies the interpolation algorithm used for images.
// </summary>
public final class InterpolationMode extends EnumBase {
    // <summary>
    // Specifies an invalid mode.
    // </summary>
    public final static int Invalid = -1;
    // <summary>
    // Specifies default mode.
    // </summary>
    public final static int Default = 0;
    // <summary>
    // Specifies low quality interpolation.
    // </summary>
    public final static int Low = 1;
    // <summary>
    // Specifies high quality interpolation.
    // </summary>
    public final static int High = 2;
    // <summary>
    // Specifies bilinear interpolation.
    // </summary>
    public final static int Bilinear = 3;
    // <summary>
    // Specifies bicubic interpolation.
    // </summary>
    public final static int Bicubic = 4;
    // <summary>
    // Specifies nearest-neighbor interpolation.
    // </summary>
    public final static int NearestNeighbor = 5;
    // <summary>
    // Specifies high quality, bilinear interpolation.
    // </summary>
    public final static int HighQualityBilinear = 6;
    // <summary>
    // Specifies high quality, bicubic interpolation.
    // </summary>
    public final static int HighQualityBicubic = 7;

    /**
     * Private so the class is never instantiated; it only carries the constants.
     */
    private InterpolationMode() {
    }

    // <summary>
    // Registers the names and values of the InterpolationMode constants.
    // </summary>
    private final static class InterpolationModeRegistrar extends ConstantEnumBuilder {
        InterpolationModeRegistrar() {
            super(InterpolationMode.class, Integer.class);
            // Invalid (-1) is the only negative value. It is registered like the rest, so -1 also
            // resolves to a name.
            addConstant("Invalid", InterpolationMode.Invalid);
            addConstant("Default", InterpolationMode.Default);
            addConstant("Low", InterpolationMode.Low);
            addConstant("High", InterpolationMode.High);
            addConstant("Bilinear", InterpolationMode.Bilinear);
            addConstant("Bicubic", InterpolationMode.Bicubic);
            addConstant("NearestNeighbor", InterpolationMode.NearestNeighbor);
            addConstant("HighQualityBilinear", InterpolationMode.HighQualityBilinear);
            addConstant("HighQualityBicubic", InterpolationMode.HighQualityBicubic);
        }
    }

    static {
        // Runs on class initialization. Using a constant such as InterpolationMode.Bicubic
        // elsewhere does not trigger it, since these fields are compile-time constants.
        EnumBase.register(new InterpolationMode.InterpolationModeRegistrar());
    }
}
