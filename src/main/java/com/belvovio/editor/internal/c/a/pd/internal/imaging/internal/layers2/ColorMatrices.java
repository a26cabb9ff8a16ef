package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;

/// <summary>
/// The transformation matrices for supported color spaces.
/// </summary>
public final class ColorMatrices {

    private static final String UNSUPPORTED_REFERENCE_WHITE = "Unsupported Reference White";

    // Matrices for transforms between RGB and XYZ color spaces.

    // XYZ to RGB matrix for D65 reference white.
    private static final double[][] XYZ_TO_SRGB_D65 = new double[][]{
            new double[]{3.2404542, -1.5371385, -0.4985314},
            new double[]{-0.9692660, 1.8760108, 0.0415560},
            new double[]{0.0556434, -0.2040259, 1.0572252}
    };

    // XYZ to RGB matrix for D50 reference white.
    private static final double[][] XYZ_TO_SRGB_D50 = new double[][]{
            new double[]{3.1338561, -1.6168667, -0.4906146},
            new double[]{-0.9787684, 1.9161415, 0.0334540},
            new double[]{0.0719453, -0.2289914, 1.4052427}
    };

    // RGB to XYZ matrix for D65 reference white.
    private static final double[][] SRGB_TO_XYZ_D65 = new double[][]{
            new double[]{0.4124564, 0.3575761, 0.1804375},
            new double[]{0.2126729, 0.7151522, 0.0721750},
            new double[]{0.0193339, 0.1191920, 0.9503041}
    };

    // RGB to XYZ matrix for D50 reference white.
    private static final double[][] SRGB_TO_XYZ_D50 = new double[][]{
            new double[]{0.4360747, 0.3850649, 0.1430804},
            new double[]{0.2225045, 0.7168786, 0.0606169},
            new double[]{0.0139322, 0.0971045, 0.7141733}
    };

    // D65 reference white.
    private static final double[] WHITE_D65 = new double[]{95.047, 100.000, 108.883};

    // D50 reference white.
    private static final double[] WHITE_D50 = new double[]{96.420, 100.000, 82.510};

    /// Prevents a default instance of the <see cref="ColorMatrices"/> class from being created.
    private ColorMatrices() {
    }

    /// <summary>
    /// Gets the SRGB to XYZ matrix.
    /// </summary>
    /// <param name="referenceWhite">The reference white.</param>
    /// <returns>Matrix for transformations between corresponding color spaces.</returns>
    public static double[][] getSrgbToXyzMatrix(int referenceWhite) {
        // Code 1 selects D65 and 0 selects D50, the same in all three getters. Any other code
        // throws ArgumentOutOfRangeException.
        switch (referenceWhite) {
            case 1:
                // The shared static array is returned, so a caller that writes into it changes the
                // result for every later caller.
                return SRGB_TO_XYZ_D65;

            case 0:
                return SRGB_TO_XYZ_D50;

            default:
                throw new ArgumentOutOfRangeException("referenceWhite", referenceWhite, UNSUPPORTED_REFERENCE_WHITE);
        }
    }

    /// <summary>
    /// Gets the XYZ to SRGB matrix.
    /// </summary>
    /// <param name="referenceWhite">The reference white.</param>
    /// <returns>Matrix for transformations between corresponding color spaces.</returns>
    public static double[][] getXyzToSrgbMatrix(int referenceWhite) {
        // Returns the XYZ to sRGB direction for the same white that getSrgbToXyzMatrix uses with
        // this code.
        switch (referenceWhite) {
            case 0:
                return XYZ_TO_SRGB_D50;

            case 1:
                return XYZ_TO_SRGB_D65;

            default:
                throw new ArgumentOutOfRangeException("referenceWhite", referenceWhite, UNSUPPORTED_REFERENCE_WHITE);
        }
    }

    /// <summary>
    /// Gets the reference white.
    /// </summary>
    /// <param name="referenceWhite">The reference white.</param>
    /// <returns>The reference white.</returns>
    /// <exception cref="ArgumentOutOfRangeException">referenceWhite;Unsupported Reference White</exception>
    public static double[] getReferenceWhite(int referenceWhite) {
        // Whites are scaled so Y is 100: D65 is 95.047, 100, 108.883 and D50 is 96.420, 100,
        // 82.510.
        switch (referenceWhite) {
            case 0:
                return WHITE_D50;
            case 1:
                return WHITE_D65;
            default:
                throw new ArgumentOutOfRangeException("referenceWhite", referenceWhite, UNSUPPORTED_REFERENCE_WHITE);
        }
    }
}
