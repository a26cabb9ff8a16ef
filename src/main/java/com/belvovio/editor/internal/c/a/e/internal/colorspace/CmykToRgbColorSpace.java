package com.belvovio.editor.internal.c.a.e.internal.colorspace;

import java.awt.color.ColorSpace;

/**
 * Color model with 4 float samples each for C, M, Y, K channels to 3 float
 * samples for R, G and B channels.
 */
public final class CmykToRgbColorSpace extends ColorSpace {

    /**
     * Lazily created single instance, guarded by the synchronized getInstance.
     */
    private static ColorSpace instance = null;

    private ColorSpace linearRgbSpace = ColorSpace.getInstance(CS_LINEAR_RGB);

    public static final synchronized ColorSpace getInstance() {
        if (instance == null) {
            instance = new CmykToRgbColorSpace();
        }
        return instance;
    }

    /**
     * Constructs a four-component CMYK color space.
     */
    private CmykToRgbColorSpace() {
        super(TYPE_CMYK, 4);
    }

    /**
     * Returns {@code true} if the object o is a ColorSpace with the same state
     * as this {@link ColorSpace}; returns {@code false} otherwise.
     *
     * @param o - the object to test for equality with this ColorSpace.
     * @return {@code true} if object o is equal to this ColorSpace;
     * {@code false} otherwise.
     */
    @Override
    public boolean equals(Object o) {
        // Instances keep no state of their own, so any two are equal; hashCode agrees by using the
        // class hash.
        return (o != null) && (o instanceof CmykToRgbColorSpace);
    }

    @Override
    public int hashCode() {
        return CmykToRgbColorSpace.class.hashCode();
    }

    @Override
    public float[] toRGB(float[] colorvalue) {
        float C = colorvalue[0];
        float M = colorvalue[1];
        float Y = colorvalue[2];
        // K holds what the black ink leaves, so k=0.25 gives 0.75, and C=0.2 then gives red
        // 0.75*0.8 = 0.6.
        float K = 1.0F - colorvalue[3];

        float[] rgbColor = new float[3];
        rgbColor[0] = (K * (1.0F - C));
        rgbColor[1] = (K * (1.0F - M));
        rgbColor[2] = (K * (1.0F - Y));

        // In some cases RGB values can go out of range.
        // We're fixing them manually.
        for (int i = 0; i < 3; i++) {
            float value = rgbColor[i];
            // Negative values clamp to 0; values above 1 are clamped only in the power branch.
            if (value < 0.0f) value = 0.0f;
            // correction factor for RGB
            if (value < 0.0031308f) {
                // sRGB transfer curve: linear below 0.0031308, power 1/2.4 above, so 0.6 becomes
                // about 0.798.
                rgbColor[i] = (12.92f * value);
            } else {
                if (value > 1.0f) value = 1.0f;
                rgbColor[i] = (float) (1.055 * Math.pow(value, (1 / 2.4)) - 0.055);
            }
        }

        return rgbColor;
    }

    @Override
    public float[] fromRGB(float[] rgbvalue) {
        // The inverse sRGB curve overwrites the caller's array in place.
        for (int i = 0; i < 3; i++) {
            if (rgbvalue[i] < 0.040449936f) {
                rgbvalue[i] /= 12.92f;
            } else {
                rgbvalue[i] = (float) Math.pow(((rgbvalue[i] + 0.055) / 1.055), (2.4));
            }
        }
        float cyan = 1.0F - rgbvalue[0];
        float magenta = 1.0F - rgbvalue[1];
        float yellow = 1.0F - rgbvalue[2];
        // Black is the smallest of C, M, Y; the other inks are rescaled by what black leaves.
        // Linear (0.5, 0.25, 0.25) gives C 0, M 0.5, Y 0.5, K 0.5.
        float black = Math.min(cyan, Math.min(magenta, yellow));

        // With black at 1 the rescaling would divide by zero, so C, M, Y are set to 0.
        if (black != 1.0) {
            float K = 1.0F - black;
            cyan = (cyan - black) / K;
            magenta = (magenta - black) / K;
            yellow = (yellow - black) / K;
        } else {
            cyan = 0.0f;
            magenta = 0.0f;
            yellow = 0.0f;
        }

        return new float[]{cyan, magenta, yellow, black};
    }

    @Override
    public float[] toCIEXYZ(float[] colorvalue) {
        return linearRgbSpace.toCIEXYZ(toRGB(colorvalue));
    }

    @Override
    public float[] fromCIEXYZ(float[] colorvalue) {
        return fromRGB(linearRgbSpace.fromCIEXYZ(colorvalue));
    }
}
