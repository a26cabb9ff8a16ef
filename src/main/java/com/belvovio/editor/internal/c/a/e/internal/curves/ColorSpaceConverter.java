package com.belvovio.editor.internal.c.a.e.internal.curves;

import com.belvovio.editor.internal.globalization.MathHelper;

class ColorSpaceConverter
{

    private static float[] whitePoint = new float[] { 0.9642f, 1.0000f, 0.8249f };

    /////////////////////////////////////////////
    // General color conversion
    /////////////////////////////////////////////

    /**
     * Converts color between color spaces depending on profiles given.
     * 
     * @param value
     *            Value to convert.
     * @param src
     *            Color transform of source profile.
     * @param dst
     *            Color transform of destination profile.
     */
    public static void convert(float[] value, ColorTransform src, ColorTransform dst)
    {
        int dstSpace = dst.getInputColorSpace();
        int srcSpace = src == null ? 1061109567 : src.getOutputColorSpace();

        boolean dstLin = dst.isLinearized();
        boolean srcLin = src == null ? false : src.isLinearized();

        boolean forceClamp = true;

        switch (dstSpace) {
            // Lab
            case 1281450528:
                switch (srcSpace) {
                    // Lab
                    case 1281450528:
                        if (srcLin && !dstLin) {
                            expandV2Range(value, forceClamp);
                        } else if (!srcLin && dstLin) {
                            compressV2Range(value, forceClamp);
                        }
                        break;

                    // XYZ
                    case 1482250784:
                        if (dstLin) {
                            convertV4ToV2(value, forceClamp);
                        } else {
                            pcsToLab(value, forceClamp);
                        }
                        break;

                    default:
                        if (dstLin) {
                            compressV2Range(value, forceClamp);
                        }
                        break;
                }
                break;

            // XYZ
            case 1482250784:
                if (srcSpace == 1281450528) {
                    if (srcLin) {
                        convertV2ToV4(value, forceClamp);
                    } else {
                        labToPcs(value, forceClamp);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Converts value to profile's connection space according to specified transform.
     * 
     * @param value
     *            Value to convert.
     * @param transform
     *            Color transform of profile.
     */
    public static void convertPcs(float[] value, ColorTransform transform)
    {
        // Lab
        if (transform.getOutputColorSpace() != 1281450528) {
            return;
        }

        if (transform.isLinearized()) {
            expandV2Range(value, true);
        }
    }

    /////////////////////////////////////////////
    // Low level conversion
    /////////////////////////////////////////////

    /**
     * Converts pcslab colorspace to pcsxyz.
     * 
     * @param value
     *            Value to convert.
     * @param forceClamping
     *            A flag that defines whether need to perform value clamping.
     */
    public static void labToPcs(float[] value, boolean forceClamping)
    {
        decodeLab(value);
        labToXyz(value);
        encodeS15Array(value);

        if (forceClamping) {
            IccUtils.clampUnitArray(value);
        }
    }

    /**
     * Converts pcsxyz colorspace to pcslab.
     * 
     * @param value
     *            Value to convert.
     * @param forceClamping
     *            A flag that defines whether need to perform value clamping.
     */
    public static void pcsToLab(float[] value, boolean forceClamping)
    {
        if (forceClamping) {
            IccUtils.clampUnitArray(value);
        }

        decodeS15Array(value);
        xyzToLab(value);
        encodeLab(value);

        if (forceClamping) {
            IccUtils.clampUnitArray(value);
        }
    }

    /**
     * Converts value from ICC v2 lab to ICC v4 lab.
     * 
     * @param value
     *            Value to convert.
     * @param forceClamping
     *            A flag that defines whether need to perform value clamping.
     */
    public static void convertV2ToV4(float[] value, boolean forceClamping)
    {
        expandV2Range(value, forceClamping);
        labToPcs(value, forceClamping);
    }

    /**
     * Converts value from ICC v4 lab to ICC v2 lab.
     * 
     * @param value
     *            Value to convert.
     * @param forceClamping
     *            A flag that defines whether need to perform value clamping.
     */
    public static void convertV4ToV2(float[] value, boolean forceClamping)
    {
        pcsToLab(value, forceClamping);
        compressV2Range(value, forceClamping);
    }

    /**
     * Expands v2 lab range to v4.
     * 
     * @param value
     *            Value to convert.
     * @param forceClamping
     *            A flag that defines whether need to perform value clamping.
     */
    public static void expandV2Range(float[] value, boolean forceClamping)
    {
        value[0] = value[0] * 65535.0f / 65280.0f;
        value[1] = value[1] * 65535.0f / 65280.0f;
        value[2] = value[2] * 65535.0f / 65280.0f;

        if (forceClamping) {
            IccUtils.clampUnitArray(value);
        }
    }

    /**
     * Compresses v4 lab range to v2.
     * 
     * @param value
     *            Value to convert.
     * @param forceClamping
     *            A flag that is not used here.
     */
    public static void compressV2Range(float[] value, boolean forceClamping)
    {
        value[0] = value[0] * 65280.0f / 65535.0f;
        value[1] = value[1] * 65280.0f / 65535.0f;
        value[2] = value[2] * 65280.0f / 65535.0f;
    }

    /**
     * Encodes normalized Lab values into standard range.
     * 
     * @param value
     *            Value to convert.
     */
    public static void encodeLab(float[] value)
    {
        value[0] /= 100.0f;
        value[1] = (value[1] + 128.0f) / 255.0f;
        value[2] = (value[2] + 128.0f) / 255.0f;
    }

    /**
     * Decodes normalized Lab values from standard range.
     * 
     * @param value
     *            Value to convert.
     */
    public static void decodeLab(float[] value)
    {
        value[0] *= 100.0f;
        value[1] = value[1] * 255.0f - 128.0f;
        value[2] = value[2] * 255.0f - 128.0f;
    }

    /**
     * Converts normalized value into s15 fixed point number.
     * 
     * @param value
     *            Value to convert.
     * @return Fixed point number as a float.
     */
    public static float toS15Fixed(float value)
    {
        return value * 32768.0f / 65535.0f;
    }

    /**
     * Converts s15 fixed point number into normalized value.
     * 
     * @param value
     *            Value to convert.
     * @return Normalized value as a float.
     */
    public static float fromS15Fixed(float value)
    {
        return value * 65535.0f / 32768.0f;
    }

    /**
     * Encodes values from normalized range to s15 fixed point numbers.
     * 
     * @param value
     *            Value to convert.
     */
    public static void encodeS15Array(float[] value)
    {
        for (int i = 0; i < 3; i++) {
            value[i] = toS15Fixed(value[i]);
        }
    }

    /**
     * Decodes values from s15 fixed point numbers to normalized range.
     * 
     * @param value
     *            Value to convert.
     */
    public static void decodeS15Array(float[] value)
    {
        for (int i = 0; i < 3; i++) {
            value[i] = fromS15Fixed(value[i]);
        }
    }

    /**
     * Converts pcslab to xyz
     * 
     * @param value
     *            Value to convert.
     */
    public static void labToXyz(float[] value)
    {
        float l = value[0];
        float a = value[1];
        float b = value[2];

        float fy = (l + 16.0f) / 116.0f;
        float invfx = fy + a / 500.0f;
        float invfz = fy - b / 200.0f;
        float invfy = fy;

        float x = whitePoint[0] * inverseF(invfx);
        float y = whitePoint[1] * inverseF(invfy);
        float z = whitePoint[2] * inverseF(invfz);

        value[0] = x;
        value[1] = y;
        value[2] = z;
    }

    /**
     * Converts pcsxyz to lab
     * 
     * @param value
     *            Value to convert.
     */
    public static void xyzToLab(float[] value)
    {
        float x = value[0];
        float y = value[1];
        float z = value[2];

        float fx = forwardF(x / whitePoint[0]);
        float fy = forwardF(y / whitePoint[1]);
        float fz = forwardF(z / whitePoint[2]);

        float l = 116.0f * fy - 16.0f;
        float a = 500.0f * (fx - fy);
        float b = 200.0f * (fy - fz);

        value[0] = l;
        value[1] = a;
        value[2] = b;
    }

    /**
     * The forward f function. Reversed with {@link ColorSpaceConverter#inverseF(float)}<br>
     * - Cube root function for values above 0.008856,<br>
     * - Linear function otherwise.
     * 
     * @param value
     *            Value to calculate function from.
     * @return Evaluated function.
     */
    private static float forwardF(float value)
    {
        if (value > 0.008856) {
            return (float) MathHelper.pow(value, 1.0 / 3.0);
        }

        return (float) (7.787037037037037 * value + 0.13793103448275862);
    }

    /**
     * The inverse F function. Reversed with {@link ColorSpaceConverter#forwardF(float)}<br>
     * - A cube function if t is above about 6/29,<br>
     * - A linear function of t minus an offset of 4/29 and scaled by a factor of 3×(6/29)2 if t is above 4/29,<br>
     * - Zero otherwise.
     * 
     * @param value
     *            The value.
     * @return The evaluated function.
     */
    private static float inverseF(float value)
    {
        if (value > 0.20689303448275861) {
            return value * value * value;
        }

        if (value > 0.13793103448275862) {
            return (float) ((value - 0.13793103448275862) / 7.787037037037037);
        }

        return 0.0f;
    }
}
