/*
 * Moves an out-of-gamut color onto the gamut boundary while keeping its hue, working in LCh. The
 * first three components are copied, converted to Lab and then to LCh. A bisection over lightness,
 * driven by the context's getMaxLightness and getMaxChroma, finds two boundary points whose angle
 * seen from (0, maxL) matches the color's own angle. The chord between those points is intersected
 * with the line from (0, maxL) to the color, and the result is converted back and written into the
 * pixel in place.
 */
package com.belvovio.editor.internal.c.a.pd.internal.gamut;

import com.belvovio.editor.internal.c.a.pd.internal.color3.PixelConverter;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

public class BisectionGamutMapper implements GamutMapping {
    @Override
    public final void mapToGamut(float[] pixel, final GamutMapper2 gamutTest, GamutMappingContext gamutMappingContext) {
        // Colors the test accepts return untouched, before the context is even checked for null.
        if (gamutTest.isInGamut(pixel)) {
            return;
        }

        if (null == gamutMappingContext) {
            throw new ArgumentNullException2("gamutMappingContext");
        }

        float[] lab = new float[3];

        Array2.copy(Array2.wrap(pixel), Array2.wrap(lab), lab.length);

        PixelConverter.toLab(lab);

        float[] lch = PixelConverter.toLch(lab);
        float l = lch[0];
        float c = lch[1];
        float h = lch[2];

        float maxL = gamutMappingContext.getMaxLightness(h);

        // angle (in degrees) of the line from the point (0, maxL) to the color
        float tg = (float) ((MathUtil.atan2(c, maxL - l) * 180) / Math.PI);

        // -1 means "not found yet"
        float lMin = -1.0f;
        float lMax = -1.0f;

        float cMin = -1.0f;
        float cMax = -1.0f;

        float l_max = maxL;
        float l_min = l;

        float getMaxChroma = gamutMappingContext.getMaxChroma(h, l_min);
        // A negative maximum chroma at the color's own lightness ends the call with the pixel
        // unchanged.
        if (getMaxChroma < 0) {
            return;
        }

        do {
            double tg_new = (float) MathUtil.atan2(getMaxChroma, maxL - l_min) * 180.0 / Math.PI;
            double delta = tg_new - tg;
            // When delta <= 0 the probe lightness moves up by half the gap to the previous probe,
            // and otherwise it moves down. A probe within 0.005 degrees fills the lower point
            // (cMin, lMin) or the upper point (cMax, lMax), and the loop stops once both are set.
            if (delta <= 0) {
                if (MathUtil.abs(delta) <= 0.005f) {
                    cMin = getMaxChroma;
                    lMin = l_min;

                    if (cMax >= 0) {
                        break;
                    }
                }

                float t = l_min;
                l_min += (float) (MathUtil.abs(l_max - l_min) / 2.0);
                l_max = t;
            } else {
                if (MathUtil.abs(delta) <= 0.005f) {
                    cMax = getMaxChroma;
                    lMax = l_min;

                    if (cMin >= 0) {
                        break;
                    }
                }

                float t = l_min;
                l_min -= (float) (MathUtil.abs(l_max - l_min) / 2.0);
                l_max = t;
            }

            getMaxChroma = gamutMappingContext.getMaxChroma(h, l_min);
        } while (true);

        // intersect the line through the color and (0, maxL) with the line through the two boundary points
        double l1 = ((maxL - l) / (0.0 - c));
        double l2 = l - l1 * c;

        // Worked example: maxL 100 and color (c 100, l 50) give slope l1 = -0.5 and intercept l2 =
        // 100. Boundary points (40, 70) and (60, 70) give l3 = 0, so l4 = (70 - 0 - 100) / -0.5 =
        // 60, and the new lightness is 100 - 30 = 70.
        double l3 = (lMax - lMin) / (cMax - cMin);
        double l4 = (lMin - l3 * cMin - l2) / (l1 - l3);

        lch[0] = (float) (l2 + l1 * l4);
        lch[1] = (float) l4;
        lch[2] = h;

        float[] rgb = PixelConverter.fromLch(lch);
        PixelConverter.clampRgb(rgb);

        Array2.copy(Array2.wrap(rgb), Array2.wrap(pixel), rgb.length);
    }
}
