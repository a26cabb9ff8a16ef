package com.belvovio.editor.internal.imaging.util;

import com.belvovio.editor.internal.globalization.MathHelper;

/**
 * Available gamma correction functions.
 */
public class GammaCorrection {

    /**
     * <p>Applies encoding gamma (exponent 1/2.2) to the first element of each array.</p>
     * <p>Range in arrays: [0, 1]</p>
     *
     * @param red   red component.
     * @param green green component.
     * @param blue  blue component.
     */
    public static void encodeGamma(float[] red, float[] green, float[] blue) {
        // Only element 0 of each array changes. 0.5 becomes about 0.73, while 0 and 1 map to
        // themselves.
        red[0] = (float) MathHelper.pow(red[0], 1d / 2.2d);
        green[0] = (float) MathHelper.pow(green[0], 1d / 2.2d);
        blue[0] = (float) MathHelper.pow(blue[0], 1d / 2.2d);
    }


    /**
     * <p>Applies decoding gamma (exponent 2.2) to the first element of each array.</p>
     * <p>Range in arrays: [0, 1]</p>
     *
     * @param red   red component.
     * @param green green component.
     * @param blue  blue component.
     */
    public static void decodeGamma(float[] red, float[] green, float[] blue) {
        // Inverse of encodeGamma up to float rounding; 0.5 becomes about 0.218.
        red[0] = (float) MathHelper.pow(red[0], 2.2d);
        green[0] = (float) MathHelper.pow(green[0], 2.2d);
        blue[0] = (float) MathHelper.pow(blue[0], 2.2d);
    }
}
