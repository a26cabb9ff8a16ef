package com.belvovio.editor.internal.c.a.i.internal.gamut;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.color.LabConverter;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;

/**
 * Moves an out-of-gamut color, keeping its hue, along the line toward (chroma 0, maxLightness) in
 * the chroma–lightness plane. The result is written back into color in place.
 */
public class HueGamutMapper implements GamutMapper {
    @Override
    public void mapToGamut(float[] color, final InGamutDelegate isInGamutDelegate, GamutMappingContext gamutMappingContext) {
        // In-gamut colors return before the context is checked, so a null context throws only for
        // out-of-gamut colors.
        if (isInGamutDelegate.isInGamut(color)) {
            return;
        }

		if(gamutMappingContext == null) {
			throw new ArgumentNullException("gamutMappingContext");
		}

        float[] labColor = new float[3];
        // Only the first three components are copied, so color needs at least three. Denormalizing
        // the copy leaves color untouched until the final write.
        System.arraycopy(color, 0, labColor, 0, labColor.length);
        LabConverter.denormalizeLab(labColor);

        float[] lchColor = LabConverter.labToLch(labColor);
        float originalLightness = lchColor[0];
        float originalChroma = lchColor[1];
        float hue = lchColor[2];
        float maxLightness = gamutMappingContext.maxLightness(hue);
        // This is the angle in degrees of the line from (0, maxLightness) to the color, not the
        // LCh hue.
        float originalHueAngle = (float) ((MathUtils.atan2(originalChroma, maxLightness - originalLightness)) * 180.0 / Math.PI);

        // Bisect the lightness to find points on both sides of the gamut edge with the same hue angle.
        float inGamutChroma = -1;
        float inGamutLightness = -1;
        float outGamutChroma = -1;
        float outGamutLightness = -1;

        float lightness = originalLightness;
        // chroma holds the other bisection bound in lightness units. It starts at maxLightness.
        float chroma = maxLightness;
        float testChroma = gamutMappingContext.maxChroma(hue, lightness);

        // A negative maximum chroma means there is no display (RGB) value for this lightness in any hue,
        // so the color is left unchanged.
        if (testChroma < 0) {
            return;
        }

        while (true) {
            double testChromaHueAngle = (float) MathUtils.atan2(testChroma, maxLightness - lightness) * 180.0 / Math.PI;

            float step;
            // At or below the target angle, lightness moves up halfway toward the other bound;
            // above it, lightness moves down. The loop exits only after points within 0.005
            // degrees are found on both sides.
            if (testChromaHueAngle - originalHueAngle <= 0) {
                if (MathUtils.abs(testChromaHueAngle - originalHueAngle) <= 0.005f) {
                    inGamutChroma = testChroma;
                    inGamutLightness = lightness;
                    if (outGamutChroma >= 0) {
                        break;
                    }
                }

                step = lightness;
                lightness += MathUtils.abs(chroma - lightness) / 2;
                chroma = step;
            } else {
                if (MathUtils.abs(testChromaHueAngle - originalHueAngle) <= 0.005f) {
                    outGamutChroma = testChroma;
                    outGamutLightness = lightness;
                    if (inGamutChroma >= 0) {
                        break;
                    }
                }

                step = lightness;
                lightness -= MathUtils.abs(chroma - lightness) / 2;
                chroma = step;
            }

            testChroma = gamutMappingContext.maxChroma(hue, lightness);
        }

        // Now we have pairs of colors on each side of the RGB cube with the same hue angle.
        // Draw line between points and find intersection with line between (0; max lightness) and initial color.
        double startingPointSlope = (maxLightness - originalLightness) / (0.0 - originalChroma);
        double startingPointIntercept = originalLightness - (startingPointSlope * originalChroma);
        double rgbCubeEdgeSlope = (outGamutLightness - inGamutLightness) / (outGamutChroma - inGamutChroma);
        double rgbCubeEdgeIntercept = inGamutLightness - (rgbCubeEdgeSlope * inGamutChroma);

        // Get intersection point of the two lines
        double mappedChroma = (rgbCubeEdgeIntercept - startingPointIntercept) / (startingPointSlope - rgbCubeEdgeSlope);
        double mappedLightness = startingPointIntercept + (startingPointSlope * mappedChroma);

        lchColor[0] = (float) mappedLightness;
        lchColor[1] = (float) mappedChroma;
        lchColor[2] = hue;

        float[] rgbColor = LabConverter.lchToLab(lchColor);
        // Three normalized Lab values overwrite the first three entries of color.
        LabConverter.normalizeLab(rgbColor);
        System.arraycopy(rgbColor, 0, color, 0, rgbColor.length);
    }
}
