/*
 * Converts three-channel color buffers in place between normalized Lab and the PCS XYZ encoding,
 * using a fixed white point and the CIE Lab formulas. convert reads the destination element's
 * input space, the source element's output space and each element's LUT flag, then picks a chain
 * of the static helpers. Lab to Lab only rescales, XYZ to Lab decodes and converts, and Lab to XYZ
 * converts and encodes. Each helper overwrites indexes 0 to 2 of the same array, so every chain
 * depends on the order its steps run in.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;

class ColorSpaceConverter
{
    /**
     * Reference white that scales X and Z; Y is 1, so an L* of 100 gives Y of exactly 1.0 in
     * labToXyz.
     */
    private static float[] whitePoint = new float[] {0.9642f, 1.0f, 0.8249f};

    public static void convert(float[] buffer, Element2 source, Element2 dest)
    {
        int targetSpace = dest.getInputSpace();
        // A null source gets the '????' code, which matches no case, so only the default branch
        // under a Lab target can change the buffer.
        int sourceSpace = source != null ? source.getOutputSpace() : 1061109567; // '????'

        boolean applyV4Lut = dest.usesLut();
        boolean removeV4Lut = source != null ? source.usesLut() : false;

        // Targets other than Lab and XYZ leave the buffer untouched; under an XYZ target, only a
        // Lab source changes it.
        switch (targetSpace)
        {
            // target is Lab ('Lab ')
            case 1281450528:
                switch (sourceSpace)
                {
                    // source is Lab ('Lab ')
                    case 1281450528:
                        // deal with v4 LUTs messing with matrices
                        if (removeV4Lut && !applyV4Lut)
                        {
                            scaleToV4(buffer, true);
                        }
                        else if (!removeV4Lut && applyV4Lut)
                        {
                            scaleToV2(buffer, true);
                        }
                        break;

                    // source is XYZ ('XYZ '); we have to decode the data to use it as Lab
                    case 1482250784:
                        if (applyV4Lut)
                        {
                            fromV4Pcs(buffer, true);
                        }
                        else
                        {
                            pcsToLab(buffer, true);
                        }
                        break;

                    // any other source; we have to scale it to 'v2' LUTs
                    default:
                        if (applyV4Lut)
                        {
                            scaleToV2(buffer, true);
                        }
                        break;
                }
                break;

            // target is XYZ ('XYZ ')
            case 1482250784:
                switch (sourceSpace)
                {
                    // source is Lab ('Lab '); we have to encode the data as PCS XYZ
                    case 1281450528:
                        if (removeV4Lut)
                        {
                            toV4Pcs(buffer, true);
                        }
                        else
                        {
                            labToPcsXyz(buffer, true);
                        }
                        break;
                }
                break;
            default:
                break;
        }
    }

    public static void applyV4Scaling(float[] buffer, Element2 source)
    {
        // Only an element whose output is Lab and that uses a LUT triggers the rescale; any other
        // element leaves the buffer as is.
        if (source.getOutputSpace() == 1281450528 && source.usesLut() == true) // 'Lab '
        {
            scaleToV4(buffer, true);
        }
    }

    public static void labToPcsXyz(float[] buffer, boolean checkOverflow)
    {
        // L* [0..1] -> [0..100]
        // a* [0..1] -> [-128..127]
        // b* [0..1] -> [-128..127]
        denormalizeLab(buffer);

        labToXyz(buffer);
        encodePcsXyz(buffer);

        if (checkOverflow)
        {
            IccColorMath.clampAll(buffer);
        }
    }

    public static void pcsToLab(float[] buffer, boolean checkOverflow)
    {
        // Clamping before decoding keeps out-of-range encoded values from reaching xyzToLab.
        if (checkOverflow)
        {
            IccColorMath.clampAll(buffer);
        }

        decodePcsXyz(buffer);
        xyzToLab(buffer);

        // L* [0..100] -> [0..1]
        // a* [-128..127] -> [0..1]
        // b* [-128..127] -> [0..1]
        normalizeLab(buffer);

        if (checkOverflow)
        {
            IccColorMath.clampAll(buffer);
        }
    }

    public static void toV4Pcs(float[] buffer, boolean checkOverflow)
    {
        // Scaling runs first so that the rescaled values are the ones denormalized and converted;
        // fromV4Pcs runs the same two steps in reverse order.
        scaleToV4(buffer, checkOverflow);
        labToPcsXyz(buffer, checkOverflow);
    }

    public static void fromV4Pcs(float[] buffer, boolean checkOverflow)
    {
        pcsToLab(buffer, checkOverflow);
        scaleToV2(buffer, checkOverflow);
    }

    public static void scaleToV4(float[] buffer, boolean checkOverflow)
    {
        // Multiplies by 65535/65280, about 1.0039: 0.5 becomes about 0.50195, and 1.0 becomes
        // about 1.0039, which exceeds 1 unless clamped.
        buffer[0] = buffer[0] * 65535f / 65280f;
        buffer[1] = buffer[1] * 65535f / 65280f;
        buffer[2] = buffer[2] * 65535f / 65280f;
        if (checkOverflow)
        {
            IccColorMath.clampAll(buffer);
        }
    }

    public static void scaleToV2(float[] buffer, boolean checkOverflow)
    {
        // The factor 65280/65535 is below 1, so values in 0..1 stay in range; for example, 1.0
        // becomes about 0.99611.
        buffer[0] = buffer[0] * 65280f / 65535f;
        buffer[1] = buffer[1] * 65280f / 65535f;
        buffer[2] = buffer[2] * 65280f / 65535f;
    }

    public static void normalizeLab(float[] lab)
    {
        // L* [0..100] -> [0..1]
        // a* [-128..127] -> [0..1]
        // b* [-128..127] -> [0..1]
        lab[0] /= 100;
        // Example: an L* of 50 gives 0.5, an a* of 0 gives 128/255 (about 0.502), and an a* of
        // -128 gives 0.
        lab[1] = (lab[1] + 128) / 255;
        lab[2] = (lab[2] + 128) / 255;
    }

    public static void denormalizeLab(float[] lab)
    {
        // L* [0..1] -> [0..100]
        // a* [0..1] -> [-128..127]
        // b* [0..1] -> [-128..127]
        lab[0] *= 100;
        lab[1] = lab[1] * 255 - 128;
        lab[2] = lab[2] * 255 - 128;
    }

    public static float encodePcsValue(float v)
    {
        // Scales by 32768/65535, roughly one half, so 1.0 encodes to about 0.500008;
        // decodePcsValue multiplies by the reciprocal, so the two round-trip.
        return v * 32768f / 65535f;
    }

    public static float decodePcsValue(float v)
    {
        return v * 65535f / 32768f;
    }

    public static void encodePcsXyz(float[] xyz)
    {
        for (int i = 0; i < 3; i++)
        {
            xyz[i] = encodePcsValue(xyz[i]);
        }
    }

    public static void decodePcsXyz(float[] xyz)
    {
        for (int i = 0; i < 3; i++)
        {
            xyz[i] = decodePcsValue(xyz[i]);
        }
    }

    public static void labToXyz(float[] lab)
    {
        // All three f values are computed before any slot is overwritten, because lab[0..2] are
        // replaced in place by X, Y and Z.
        float fy = (lab[0] + 16) / 116f;
        float fx = fy + (lab[1] / 500f);
        float fz = fy - (lab[2] / 200f);

        lab[0] = labInverse(fx) * whitePoint[0];
        lab[1] = labInverse(fy) * whitePoint[1];
        lab[2] = labInverse(fz) * whitePoint[2];
    }

    public static void xyzToLab(float[] xyz)
    {
        float fx = labForward(xyz[0] / whitePoint[0]);
        float fy = labForward(xyz[1] / whitePoint[1]);
        float fz = labForward(xyz[2] / whitePoint[2]);

        xyz[0] = (116 * fy) - 16; //L
        xyz[1] = 500 * (fx - fy); // a
        xyz[2] = 200 * (fy - fz); // b
    }

    private static float labForward(float v)
    {
        // Values above 0.008856 take the cube root; at or below it the straight line keeps the
        // curve continuous near black, so v of 0 gives 4/29, about 0.138.
        if (v > 0.008856)
        {
            return (float)ExtendedMath.pow(v, 0.3333333333333333);
        }

        // linear segment: (1/3) * (29/6)^2 * v + 4/29
        return (float)(7.787037037037037 * v + 0.13793103448275862);
    }

    private static float labInverse(float v)
    {
        // Above about 6/29, cubing inverts labForward's cube root; for example, 1.0 gives 1.0.
        if (v > 0.20689303448275861)
        {
            return v * v * v;
        }

        if (v > 0.13793103448275862)
        {
            return (float)((v - 0.13793103448275862) / 7.787037037037037);
        }

        // Inputs at or below about 0.1379 (4/29) map to 0, so X, Y and Z never come out negative.
        return 0;
    }
}
