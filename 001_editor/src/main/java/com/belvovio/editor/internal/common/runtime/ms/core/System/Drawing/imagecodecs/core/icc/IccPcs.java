/*
 * Converts a pixel between the PCS encodings that neighbouring IccCmm transforms expect: encoded
 * Lab, legacy-scaled Lab and encoded XYZ. check looks at the previous stage's destination space
 * and the next stage's source space and applies the needed conversion in place. checkLast removes
 * legacy Lab scaling at the end of the chain. Each conversion composes small steps: decode, apply
 * the CIELAB formulas against the D50XYZ white, re-encode, and pass through IccUtil.unitClip.
 */
package com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.icc;

import com.belvovio.editor.internal.c.a.ms.System.msMath;

class IccPcs {
    private static float[] D50XYZ = new float[]{
            0.9642f, 1, 0.8249f
    };

    // Color space signatures: 1281450528 = 'Lab ', 1482250784 = 'XYZ ', 1061109567 = '????' (none)
    public static void check(float[] pixel, IccXform previous, IccXform current) {
        // For the first stage there is no previous transform, so dst is '????' and only the
        // default branches can apply.
        int src = (int) ((long) current.getSrcSpace());
        int dst = previous != null ? (int) ((long) previous.getDstSpace()) : 1061109567;
        boolean legacyPcs = current.getLegacyPcs();
        boolean legacyPrevPcs = previous != null ? previous.getLegacyPcs() : false;

        boolean clipping = true;

        switch (src) {
            // Next stage wants Lab. Lab input only needs its legacy scaling adjusted when the two
            // stages disagree, and XYZ input is converted. With any other predecessor, such as
            // none at the first stage, the pixel is only rescaled when this stage uses legacy Lab.
            case 1281450528:
                switch (dst) {
                    case 1281450528:
                        if (legacyPrevPcs && !legacyPcs)
                            lab2ToLab(pixel, clipping);
                        else if (!legacyPrevPcs && legacyPcs)
                            labToLab2(pixel, clipping);
                        break;

                    case 1482250784:
                        if (legacyPcs)
                            xyzToLab2(pixel, clipping);
                        else
                            xyzToLab(pixel, clipping);
                        break;

                    default:
                        if (legacyPcs)
                            labToLab2(pixel, clipping);
                        break;
                }
                break;

            // Next stage wants XYZ: only Lab input is converted, decoding legacy scaling first if
            // the previous stage produced it; any other source passes unchanged.
            case 1482250784:
                switch (dst) {
                    case 1281450528:
                        if (legacyPrevPcs)
                            lab2ToXyz(pixel, clipping);
                        else
                            labToXyz(pixel, clipping);
                        break;

                }
                break;
        }
    }

    /**
     * previous must be non-null; IccCmm only calls this after at least one stage has run.
     */
    public static void checkLast(float[] pixel, IccXform previous) {
        if ((previous.getDstSpace() == 1281450528L) && previous.getLegacyPcs())
            lab2ToLab(pixel, true);
    }

    /**
     * Example: encoded (1, 128/255, 128/255) decodes to Lab (100, 0, 0). labtoXYZ turns that into
     * the white (0.9642, 1, 0.8249) before the XYZ re-encoding and clipping.
     */
    public static void labToXyz(float[] pixel, boolean clipping) {
        labFromPcs(pixel);
        labtoXYZ(pixel);
        xyzToPcs(pixel);
        if (clipping)
            IccUtil.unitClip(pixel);
    }

    /**
     * Clips both on entry and on exit; in between it runs the steps of labToXyz in reverse.
     */
    public static void xyzToLab(float[] pixel, boolean clipping) {
        if (clipping)
            IccUtil.unitClip(pixel);
        xyzFromPcs(pixel);
        xYZtoLab(pixel);
        labToPcs(pixel);
        if (clipping)
            IccUtil.unitClip(pixel);
    }

    public static void lab2ToXyz(float[] pixel, boolean clipping) {
        lab2ToLab(pixel, clipping);
        labToXyz(pixel, clipping);
    }

    public static void xyzToLab2(float[] pixel, boolean clipping) {
        xyzToLab(pixel, clipping);
        labToLab2(pixel, clipping);
    }

    /**
     * Scales by 65535/65280, so 0.5 becomes about 0.50195; labToLab2 applies the reciprocal and
     * does no clipping.
     */
    public static void lab2ToLab(float[] pixel, boolean clipping) {
        pixel[0] = pixel[0] * 65535f / 65280f;
        pixel[1] = pixel[1] * 65535f / 65280f;
        pixel[2] = pixel[2] * 65535f / 65280f;
        if (clipping)
            IccUtil.unitClip(pixel);
    }

    public static void labToLab2(float[] pixel, boolean clipping) {
        pixel[0] = pixel[0] * 65280f / 65535f;
        pixel[1] = pixel[1] * 65280f / 65535f;
        pixel[2] = pixel[2] * 65280f / 65535f;
    }

    /**
     * Example: Lab (50, -128, 127) encodes to (0.5, 0, 1); labFromPcs reverses it exactly.
     */
    public static void labToPcs(float[] pixel) {
        pixel[0] /= 100f;
        pixel[1] = (pixel[1] + 128f) / 255f;
        pixel[2] = (pixel[2] + 128f) / 255f;
    }


    public static void labFromPcs(float[] pixel) {
        pixel[0] *= 100f;
        pixel[1] = pixel[1] * 255f - 128f;
        pixel[2] = pixel[2] * 255f - 128f;
    }


    /**
     * 1.0 encodes to about 0.500008, and xYZDescale maps 0.5 back to about 0.999985.
     */
    public static float xYZScale(float value) {
        return value * 32768f / 65535f;
    }

    public static float xYZDescale(float value) {
        return value * 65535f / 32768f;
    }


    public static void xyzToPcs(float[] pixel) {
        for (int i = 0; i < 3; i++) {
            pixel[i] = xYZScale(pixel[i]);
        }
    }


    public static void xyzFromPcs(float[] pixel) {
        for (int i = 0; i < 3; i++) {
            pixel[i] = xYZDescale(pixel[i]);
        }
    }


    public static void labtoXYZ(float[] pixel) {

        // L alone fixes fy, while a and b shift it to give the X and Z terms; each result is
        // scaled by the matching D50XYZ component.
        float fy = (pixel[0] + 16f) / 116f;

        pixel[0] = invCube(fy + (pixel[1] / 500f)) * D50XYZ[0];
        pixel[1] = invCube(fy) * D50XYZ[1];
        pixel[2] = invCube(fy - (pixel[2] / 200f)) * D50XYZ[2];
    }


    public static void xYZtoLab(float[] pixel) {

        // Example: the white point itself gives fx = fy = fz = 1, so Lab comes out as (100, 0, 0).
        float fx = cube(pixel[0] / D50XYZ[0]);
        float fy = cube(pixel[1] / D50XYZ[1]);
        float fz = cube(pixel[2] / D50XYZ[2]);

        pixel[0] = 116f * fy - 16f;
        pixel[1] = 500f * (fx - fy);
        pixel[2] = 200f * (fy - fz);
    }

    /**
     * Returns the cube root above 0.008856, else the linear segment; at 0 the linear segment gives
     * 0.13793103448275862.
     */
    private static float cube(float value) {

        if (value > 0.008856)
            return (float) msMath.pow(value, 1.0 / 3);
        else
            return (float) (7.787037037037037 * value + 0.13793103448275862);
    }


    /**
     * Reverses cube. It cubes values above 0.20689303448275861 and undoes the linear segment
     * between that and 0.13793103448275862. At or below that it returns 0, so inputs under the
     * linear segment's zero point clamp to 0.
     */
    private static float invCube(float value) {

        if (value > 0.20689303448275861)
            return value * value * value;
        else if (value > 0.13793103448275862)
            return (float) ((value - 0.13793103448275862) / 7.787037037037037);
        else
            return 0f;
    }


}
