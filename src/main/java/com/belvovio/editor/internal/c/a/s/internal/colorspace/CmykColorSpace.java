/*
 * Converts four-component CMYK colors to and from RGB using fixed formulas, with no ICC profile.
 * getInstance hands out one shared instance, and every instance compares equal. toRGB multiplies
 * the inverted inks and then gamma-encodes the result. fromRGB gamma-decodes first and then pulls
 * the common black out of the inverted channels. The CIE XYZ methods chain toRGB or fromRGB with
 * the platform's linear RGB space.
 */
package com.belvovio.editor.internal.c.a.s.internal.colorspace;

public final class CmykColorSpace extends java.awt.color.ColorSpace {
    private static java.awt.color.ColorSpace instance = null;
    private java.awt.color.ColorSpace linearRgb = null;

    /**
     * Synchronized so that concurrent first calls create only one instance; every later call
     * returns that same object.
     */
    public static final synchronized java.awt.color.ColorSpace getInstance() {
        if (instance == null) {
            instance = new CmykColorSpace();
        }

        return instance;
    }

    private CmykColorSpace() {
        super(TYPE_CMYK, 4);
        // Fetched once per instance and used by both CIE XYZ conversions.
        linearRgb = java.awt.color.ColorSpace.getInstance(java.awt.color.ColorSpace.CS_LINEAR_RGB);
    }

    @Override
    public boolean equals(Object o) {
        // the color spaces are equal for all instances
        if (o != null && o instanceof CmykColorSpace)
            return true;

        return false;
    }

    @Override
    public int hashCode() {
        // same hash for all instances, matching equals
        return CmykColorSpace.class.hashCode();
    }

    @Override
    public float[] toRGB(float[] colorvalue) {
        float c = colorvalue[0];
        float m = colorvalue[1];
        float y = colorvalue[2];
        float k = colorvalue[3];

        // From here k is the light left after black ink. Example: c=0, m=0.5, y=1, k=0.2 gives
        // k=0.8 and RGB 0.8, 0.4, 0 before gamma; the 0.8 channel then encodes to about 0.906.
        k = 1f - k;

        float[] rgb = new float[3];
        rgb[0] = k * (1f - c);
        rgb[1] = k * (1f - m);
        rgb[2] = k * (1f - y);

        // gamma-correct each channel from linear to sRGB
        for (int i = 0; i < 3; ++i) {
            float n = rgb[i];

            if (n < 0)
                n = 0;

            if (n < 0.0031308f)
                n = 12.92f * n;
            else {
                if (n > 1)
                    n = 1;

                n = (float) (1.055 * Math.pow(n, (1 / 2.4)) - 0.055);
            }

            rgb[i] = n;
        }

        return rgb;
    }

    @Override
    public float[] fromRGB(float[] rgbvalue) {
        // Overwrites the caller's array with the decoded values, so rgbvalue needs at least three
        // writable entries and is changed after the call.
        for (int i = 0; i < 3; ++i) {
            float n = rgbvalue[i];

            if (n < 0.040449936f)
                rgbvalue[i] = n / 12.92f;
            else {
                rgbvalue[i] = (float) Math.pow((n + 0.055) / 1.055, 2.4);
            }
        }

        float r = 1f - rgbvalue[0];
        float g = 1f - rgbvalue[1];
        float b = 1f - rgbvalue[2];

        float k = Math.min(r, Math.min(g, b));

        float c;
        float m;
        float y;


        // For pure black, k == 1 would divide by zero, so c, m and y are set to zero. Example:
        // decoded RGB 1, 0.5, 0 inverts to 0, 0.5, 1, giving k=0 and CMYK 0, 0.5, 1, 0.
        if (k != 1) {
            c = (r - k) / (1 - k);
            m = (g - k) / (1 - k);
            y = (b - k) / (1 - k);
        } else {
            c = 0f;
            m = 0f;
            y = 0f;
        }


        return new float[]{c, m, y, k};
    }

    @Override
    public float[] toCIEXYZ(float[] colorvalue) {
        colorvalue = toRGB(colorvalue);
        return linearRgb.toCIEXYZ(colorvalue);
    }

    @Override
    public float[] fromCIEXYZ(float[] colorvalue) {
        colorvalue = linearRgb.fromCIEXYZ(colorvalue);
        return fromRGB(colorvalue);
    }
}
