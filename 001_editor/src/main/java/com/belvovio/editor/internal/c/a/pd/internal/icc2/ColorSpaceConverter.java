/*
 * Converts three-channel colour values in place between Lab and XYZ forms, and between two Lab
 * scalings. The steps are chosen from the colour-space codes and V2-encoding flags of two
 * profiles. applyTransform is the dispatcher, and the convert methods chain the primitives.
 * convertLabToXyz runs denormalizeLab, labToXyz and toFixed15Array in that order, and
 * convertXyzToLab runs the inverse steps in reverse order. Every method mutates the caller's array
 * and reads only indices 0 to 2, so arrays need at least three elements.
 */
package com.belvovio.editor.internal.c.a.pd.internal.icc2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc2.IccColorMath;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

class ColorSpaceConverter {
    /**
     * Reference white used to scale XYZ in labToXyz and xyzToLab. It is static and not final, so a
     * write to it changes every later conversion.
     */
    private static float[] whitePoint = new float[] { 0.9642f, 1.0f, 0.8249f };

    public static void applyTransform(float[] values, IccProfile srcProfile, IccProfile dstProfile) {
        int dstSpace = (int) dstProfile.getPcsSpace();
        // A missing source profile gets a code that matches no case below. It then takes the
        // default branch under a Lab destination, or does nothing under an XYZ destination.
        int srcSpace = srcProfile != null ? (int) srcProfile.getSpaceCode() : 1061109567;
        boolean dstIsV2 = dstProfile.isV2Encoding();
        boolean srcIsV2 = srcProfile != null ? srcProfile.isV2Encoding() : false;
        boolean clamp = true;
        // Destination spaces other than Lab and XYZ leave the values untouched.
        switch (dstSpace) {
            case 1281450528: // 'Lab '
                switch (srcSpace) {
                    case 1281450528: // 'Lab '
                        // Lab to Lab rescales only when the two V2 flags differ; equal flags leave
                        // the values as they are.
                        if (srcIsV2 && !dstIsV2)
                            scaleTo16Bit(values, clamp);
                        else if (!srcIsV2 && dstIsV2)
                            scaleFrom16Bit(values, clamp);
                        break;
                    case 1482250784: // 'XYZ '
                        // For a V2 destination, the Lab result is also scaled down by 65280/65535.
                        if (dstIsV2)
                            convertLabPcs(values, clamp);
                        else
                            convertXyzToLab(values, clamp);
                        break;
                    default:
                        if (dstIsV2)
                            scaleFrom16Bit(values, clamp);
                        break;
                }
                break;
            case 1482250784: // 'XYZ '
                if (srcSpace == 1281450528)
                {
                    // A V2 source is first scaled up by 65535/65280 before the Lab-to-XYZ steps.
                    if (srcIsV2)
                        convertLabRange(values, clamp);
                    else
                        convertLabToXyz(values, clamp);
                }
                break;
        }
    }

    public static void encodeLab(float[] values, IccProfile srcProfile) {
        // Only a Lab source with V2 encoding is changed, and any other profile leaves the values
        // as they are. A null profile throws here.
        if (srcProfile.getSpaceCode() == 1281450528L && srcProfile.isV2Encoding())
            scaleTo16Bit(values, true);
    }

    public static void convertLabToXyz(float[] values, boolean clamp) {
        denormalizeLab(values);
        labToXyz(values);
        toFixed15Array(values);
        if (clamp)
            IccColorMath.clampAll(values);
    }

    public static void convertXyzToLab(float[] values, boolean clamp) {
        // Clamping runs both before and after, so out-of-range XYZ input and out-of-range Lab
        // output are both limited by clampAll.
        if (clamp)
            IccColorMath.clampAll(values);
        fromFixed15Array(values);
        xyzToLab(values);
        normalizeLab(values);
        if (clamp)
            IccColorMath.clampAll(values);
    }

    public static void convertLabRange(float[] values, boolean clamp) {
        scaleTo16Bit(values, clamp);
        convertLabToXyz(values, clamp);
    }

    public static void convertLabPcs(float[] values, boolean clamp) {
        convertXyzToLab(values, clamp);
        scaleFrom16Bit(values, clamp);
    }

    public static void scaleTo16Bit(float[] values, boolean clamp) {
        // Worked example: 0.5 becomes 0.5*65535/65280, about 0.50195, since the factor is about
        // 1.0039.
        values[0] = values[0] * 65535.0f / 65280.0f;
        values[1] = values[1] * 65535.0f / 65280.0f;
        values[2] = values[2] * 65535.0f / 65280.0f;
        if (clamp)
            IccColorMath.clampAll(values);
    }

    public static void scaleFrom16Bit(float[] values, boolean clamp) {
        // The clamp flag is not read here, so results are not clamped. After an unclamped
        // scaleTo16Bit, this restores the original values up to float rounding.
        values[0] = values[0] * 65280.0f / 65535.0f;
        values[1] = values[1] * 65280.0f / 65535.0f;
        values[2] = values[2] * 65280.0f / 65535.0f;
    }

    public static void normalizeLab(float[] values) {
        // Maps L from 0..100 and a, b from -128..127 onto 0..1. For example, L=50, a=0, b=0
        // becomes 0.5, about 0.502 and about 0.502.
        values[0] /= 100.0f;
        values[1] = (values[1] + 128.0f) / 255.0f;
        values[2] = (values[2] + 128.0f) / 255.0f;
    }

    public static void denormalizeLab(float[] values) {
        // Exact inverse of normalizeLab: 0.5 becomes L=50, and about 0.502 becomes an a of 0.
        values[0] *= 100.0f;
        values[1] = (values[1] * 255.0f) - 128.0f;
        values[2] = (values[2] * 255.0f) - 128.0f;
    }

    public static float toFixed15(float value) {
        // Worked example: 1.0 becomes 32768/65535, about 0.500008, and fromFixed15 maps that back
        // to 1.0.
        return (value * 32768.0f) / 65535.0f;
    }

    public static float fromFixed15(float value) {
        return (value * 65535.0f) / 32768.0f;
    }

    public static void toFixed15Array(float[] values) {

        {
            int i = 0;

            // Only the first three elements are converted; any further elements are left as they
            // are.
            for (; i < 3; i++)
                values[i] = toFixed15(values[i]);

        }
    }

    public static void fromFixed15Array(float[] values) {

        {
            int i = 0;

            for (; i < 3; i++)
                values[i] = fromFixed15(values[i]);

        }
    }

    public static void labToXyz(float[] values) {
        // Worked example: L=100, a=0, b=0 gives fy=fx=fz=1. Each inverse-companded value is 1, so
        // the result equals the white point.
        float fy = (values[0] + 16.0f) / 116.0f;
        float fx = fy + values[1] / 500.0f;
        float fz = fy - values[2] / 200.0f;
        values[0] = labCompandInverse(fx) * whitePoint[0];
        values[1] = labCompandInverse(fy) * whitePoint[1];
        values[2] = labCompandInverse(fz) * whitePoint[2];
    }

    public static void xyzToLab(float[] values) {
        float xn = values[0] / whitePoint[0];
        float yn = values[1] / whitePoint[1];
        float zn = values[2] / whitePoint[2];
        float fx = labCompand(xn);
        float fy = labCompand(yn);
        float fz = labCompand(zn);
        // Worked example: an input equal to the white point gives xn=yn=zn=1. Each companded value
        // is 1, so L=100, a=0 and b=0.
        values[0] = 116.0f * fy - 16.0f;
        values[1] = 500.0f * (fx - fy);
        values[2] = 200.0f * (fy - fz);
    }

    // Lab companding: cube root above the threshold, linear segment below it
    private static float labCompand(float t) {
        if (t > 0.008856)
            return (float) MathUtil.pow(t, 0.3333333333333333);
        return (float) ((t * 7.787037037037037) + 0.13793103448275862);
    }

    private static float labCompandInverse(float t) {
        // Above the upper threshold, the cube undoes the cube root. Between the two thresholds,
        // the linear segment of labCompand is inverted. At or below the lower threshold the result
        // is 0, so values the linear inverse would make negative are cut to zero.
        if (t > 0.20689303448275861)
            return t * t * t;
        if (t > 0.13793103448275862)
            return (float) ((t - 0.13793103448275862) / 7.787037037037037);
        return 0.0f;
    }
}
