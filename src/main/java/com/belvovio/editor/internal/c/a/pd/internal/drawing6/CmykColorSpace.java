package com.belvovio.editor.internal.c.a.pd.internal.drawing6;

import java.awt.color.ColorSpace;

/**
 * Implementation of CMYK color space.
 */
public final class CmykColorSpace extends ColorSpace {
    /**
     * Lazily created single instance, guarded by the synchronized getInstance.
     */
    private static ColorSpace instance = null;
    private ColorSpace linearRgbSpace = ColorSpace.getInstance(ColorSpace.CS_LINEAR_RGB);
    /**
     * Equals 1/2.4, the exponent of the sRGB encoding curve.
     */
    private static final double GAMMA_INVERSE = 0.4166666666666667;

    /**
     * Returns the ColorSpace instance
     * @return The instance
     */
    public static synchronized final ColorSpace getInstance ()
    {
        if (instance == null)
                instance = new CmykColorSpace ();
        return instance;
    }

    private CmykColorSpace ()
    {
        // Four components: C, M, Y, K.
        super (ColorSpace.TYPE_CMYK, 4);
    }

    /**
     * Checks if this is equals to another object.
     * @param obj The object
     * @return {@code true} if this is equals to another object.
     */
    @Override
    public boolean equals (Object obj)
    {
        // Every instance is equal to every other instance, which matches the shared hashCode.
        return obj != null && obj instanceof CmykColorSpace;
    }

    /**
     * Returns a hashcode for this object.
     * @return a hashcode for this object.
     */
    @Override
    public int hashCode ()
    {
        // all instances are equal, so they share one hash code
        return CmykColorSpace.class.hashCode ();
    }

    /**
     * Converts CMYK to RGB
     * @param colorValue The CMYK components array
     * @return The RGB components array
     */
    @Override
    public float[] toRGB (float[] colorValue)
    {
        float c = colorValue[0];
        float m = colorValue[1];
        float y = colorValue[2];
        // ik scales each channel by the remaining non-black amount. For example, C 0.2 with K 0.5
        // gives 0.5 * 0.8 = 0.4.
        float ik = 1.0F - colorValue[3];
        float retval[] = { ik * (1.0F - c), ik * (1.0F - m), ik * (1.0F - y) };

        // apply the sRGB gamma encoding to the linear values
        for (int i = 0; i < 3; i++) {
            float a = retval[i];
            if (a < 0.0F)
              a = 0.0F;
            // Below 0.0031308 the curve is linear. Negative values are clamped to 0 first, and
            // values above 1 are clamped before pow.
            if (a < 0.00313080F)
                retval[i] = 12.92F * a;
            else
            {
                if (a > 1.0F)
                    a = 1.0F;
                retval[i] = (float) ((1.055 * Math.pow (a, GAMMA_INVERSE)) - 0.055);
            }
        }
        return retval;
    }

    /**
     * Converts RGB to CMYK
     * @param colorValue The RGB components array
     * @return The CMYK components array
     */
    @Override
    public float[] fromRGB (float[] colorValue)
    {
        for (int i = 0; i < 3; i ++)
        {
            // Decodes sRGB in place, so the caller's array is overwritten with linear values.
            // 0.04045 is the linear-segment threshold.
            if (colorValue[i] < 0.040449936F)
            {
                colorValue[i] = colorValue[i] / 12.92F;
            }
            else
            {
                colorValue[i] = (float) Math.pow (((colorValue[i] + 0.055) / 1.055), 2.4);
            }
        }

        float c, m, y, k;
        c = 1.0F - colorValue[0];
        m = 1.0F - colorValue[1];
        y = 1.0F - colorValue[2];
        // K takes the common darkness and the other inks are rescaled to what is left. For
        // example, linear RGB (0.2, 0.4, 0.6) gives CMY (0.8, 0.6, 0.4), K 0.4, then C 0.667, M
        // 0.333, Y 0.
        k = Math.min (c, Math.min (m, y));
        // Pure black would divide by zero, so C, M and Y are set to 0.
        if (k != 1.0F)
        {
            float scale = 1.0F - k;
            c = (c - k) / scale;
            m = (m - k) / scale;
            y = (y - k) / scale;
        }
        else
        {
            c = m = y = 0.0F;
        }

        return new float[] { c, m, y, k };
    }

    /**
     * Converts CMYK to XYZ
     * @param colorValue The CMYK components array
     * @return The XYZ components array
     */
    @Override
    public float[] toCIEXYZ (float[] colorValue)
    {
        return linearRgbSpace.toCIEXYZ (toRGB (colorValue));
    }

    /**
     * Converts XYZ to CMYK
     * @param colorValue The XYZ components array
     * @return The CMYK components array
     */
    @Override
    public float[] fromCIEXYZ (float[] colorValue)
    {
        return fromRGB (linearRgbSpace.fromCIEXYZ (colorValue));
    }
}
