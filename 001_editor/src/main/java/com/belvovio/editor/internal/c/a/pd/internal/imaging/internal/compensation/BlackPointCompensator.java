/*
 * Computes a black point for a profile and rendering intent and turns it into a per-channel scale
 * and offset for black point compensation. compensate calls computeBlackPoint, which rejects
 * intent 3 and link or abstract profiles and then routes to computeForForm. Inverse forms read the
 * profile's black directly through computeChannelBlackPoint. Forward forms use searchBlackPoint,
 * which round-trips lightness samples through the profile and fits a quadratic to find where black
 * begins. Values move between Lab and the profile's PCS encoding through applyForward and
 * applyInverse, and the black point comes back as XYZ relative to the form's reference white.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.compensation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colortransform.ColorTransform;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.i.internal.color.ColorMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colortransform2.LabConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc2.ColorTransformException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc.IccProfile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc.IccProfileHeader;

public class BlackPointCompensator implements PendingCurve {
    /**
     * The ICC D50 white point, used to turn the scale into an offset.
     */
    private static final float whiteX = 0.9642f;
    private static final float whiteY = 1.0f;
    private static final float whiteZ = 0.8249f;
    /**
     * Fixed target black Y; compensate maps the measured black Y onto it.
     */
    private static final float blackY = 0.0034731f;
    private final IccProfile profile;
    private final ColorTransform form;

    public BlackPointCompensator(IccProfile profile, ColorTransform form) {
        this.profile = profile;
        this.form = form;

        if (this.profile == null) {
            throw new ArgumentNullException("profile");
        }

        if (this.form == null) {
            throw new ArgumentNullException("form");
        }
    }

    /**
     * Writes one scale into colors[0..2] and the offset white*(1 - scale) into
     * compensatedColors[0..2], so both arrays need at least three entries. Forward forms scale by
     * (1 - measured black Y)/(1 - blackY): a black Y of 0.05 gives 0.95/0.9965269 ≈ 0.9533 and an
     * X offset of 0.9642*0.0467 ≈ 0.0450. Inverse forms use the reciprocal, ≈ 1.0490, which gives
     * negative offsets.
     */
    @Override
    public void compensate(float[] colors, float[] compensatedColors) {
        float[] blackPoint = computeBlackPoint();

        if (form.isInverse()) {
            colors[0] = (float) (((double) whiteY - blackY) / ((double) whiteY - blackPoint[1]));
        } else {
            colors[0] = (float) (((double) whiteY - blackPoint[1]) / ((double) whiteY - blackY));
        }

        colors[1] = colors[0];
        colors[2] = colors[0];

        compensatedColors[0] = (float) ((whiteX * (1.0 - colors[0])));
        compensatedColors[1] = (float) (whiteY * (1.0 - colors[1]));
        compensatedColors[2] = (float) ((whiteZ * (1.0 - colors[2])));

        // Only the offsets get the 15-bit scaling; the scale factors stay plain ratios.
        LabConverter.scaleArrayTo15Bit(compensatedColors);
    }

    @Override
    public float[] computeBlackPoint() {
        // Intent 3 is refused before any profile work.
        if (form.getRenderingIntent() == 3) {
            throw new NotSupportedException("Black point compensation not supported for absolute colorimetric");
        }

        long deviceClass = profile.getHeader().getDeviceClass();

        // 'link' and 'abst' device classes
        if (deviceClass == 0x6c696e6bL || deviceClass == 0x61627374L) {
            throw new NotSupportedException("The LinkClass and AbstractClass profile classes are not supported");
        }

        // A new three-element XYZ array is made on each call; nothing is cached, so each
        // compensate call computes it again.
        float[] result = new float[3];
        computeForForm(result);
        return result;
    }

    /**
     * Encodes a Lab triple into the profile's PCS in place. For the first signature Lab is
     * normalized; for the second, Lab is converted to XYZ against the form's reference white and
     * then scaled to 15 bits. Any other PCS leaves the buffer as it is.
     */
    private void applyForward(float[] buffer) {
        switch ((int) profile.getHeader().getPcs()) {
            case 0x4c616220:
                LabConverter.normalizeLab(buffer);

                break;
            case 0x58595a20:
                LabConverter.labToXyzWithWhite(buffer, form.getReferenceWhite());
                LabConverter.scaleArrayTo15Bit(buffer);
                break;
        }
    }

    /**
     * Reverse of applyForward, with the steps in opposite order, so a buffer passed through both
     * comes back as Lab.
     */
    private void applyInverse(float[] buffer) {
        switch ((int) profile.getHeader().getPcs()) {
            case 0x4c616220:
                LabConverter.denormalizeLab(buffer);
                break;
            case 0x58595a20:
                LabConverter.scaleArrayFrom15Bit(buffer);
                LabConverter.xyzToLabWithWhite(buffer, form.getReferenceWhite());
                break;
        }
    }

    /**
     * Returns the sum over the first count entries of colors[i]^colorPower * values[i]^valuePower,
     * leaving out a factor whose power is 0; with both powers 0 it returns count. For example
     * colors {1,2}, values {3,4} and powers 1,1 give 1*3 + 2*4 = 11.
     */
    private static float sumWeighted(float[] colors, float[] values, int count, int colorPower, int valuePower) {
        float result = 0.0f;

        if (colorPower != 0 && valuePower != 0) {
            for (int i = 0; i < count; ++i) {
                result += (float) (ExtendedMath.pow(colors[i], colorPower) * ExtendedMath.pow(values[i], valuePower));
            }
        } else if (colorPower != 0) {
            for (int i = 0; i < count; ++i) {
                result += ExtendedMath.pow(colors[i], colorPower);
            }
        } else if (valuePower != 0) {
            for (int i = 0; i < count; ++i) {
                result += ExtendedMath.pow(values[i], valuePower);
            }
        } else {
            result = count;
        }

        return result;
    }

    // Least-squares quadratic fit; returns the root of the fitted curve
    private static float solveQuadratic(float[] source, float[] values, int count) {
        // With three or fewer points no fit is made and 0 is returned.
        double x0 = 0.0;

        if (count > 3) {
            // The normal-equation matrix uses indices 1 to 3 only; row and column 0 stay zero, and
            // the inverse is read back at the same 1-based positions.
            double[][] win = new double[4][4];
            win[1][1] = count;
            win[1][2] = sumWeighted(source, values, count, 1, 0);
            win[1][3] = sumWeighted(source, values, count, 2, 0);
            win[2][1] = sumWeighted(source, values, count, 1, 0);
            win[2][2] = sumWeighted(source, values, count, 2, 0);
            win[2][3] = sumWeighted(source, values, count, 3, 0);
            win[3][1] = sumWeighted(source, values, count, 2, 0);
            win[3][2] = sumWeighted(source, values, count, 3, 0);
            win[3][3] = sumWeighted(source, values, count, 4, 0);

            double[][] iwin = ColorMath.invert4x4(win);

            // m holds the sums of y, x*y and x²*y, the right-hand side of the normal equations.
            double[] m = new double[3];
            m[0] = sumWeighted(source, values, count, 0, 1);
            m[1] = sumWeighted(source, values, count, 1, 1);
            m[2] = sumWeighted(source, values, count, 2, 1);

            double[] bb = new double[3];
            bb[0] = (iwin[1][1] * m[0]) + (iwin[1][2] * m[1]) + (iwin[1][3] * m[2]);
            bb[1] = (iwin[2][1] * m[0]) + (iwin[2][2] * m[1]) + (iwin[2][3] * m[2]);
            bb[2] = (iwin[3][1] * m[0]) + (iwin[3][2] * m[1]) + (iwin[3][3] * m[2]);

            // The solution gives the fitted curve y = c + b*x + a*x².
            double a = bb[2];
            double b = bb[1];
            double c = bb[0];

            // Takes the root with +sqrt; for example a = 1, b = -3, c = 2 gives (3 + 1) / 2 = 2.
            x0 = (-1 * b + ExtendedMath.sqrt((b * b) - 4 * a * c)) / (2 * a);
        }

        return (float) x0;
    }

    /**
     * Builds a one-profile transform with the given direction, color space and intent, and runs
     * channel through it into output; a new transform is built on every call.
     */
    private void transformChannel(float[] output, float[] channel, boolean inverse, int renderingIntent, long pcs) {
        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colortransform2.ColorTransform transform = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colortransform2.ColorTransform(inverse, pcs, 1061109567L);
        transform.addProfile(profile, renderingIntent, false, false);
        transform.transformFloats(channel, output);
    }

    /**
     * Sends a device black through the profile and leaves the resulting black point in blackPoint
     * as XYZ relative to the form's reference white; blackPoint needs at least three entries.
     */
    private void computeChannelBlackPoint(float[] blackPoint) {
        float[] print = new float[16];
        IccProfileHeader header = profile.getHeader();
        long space = header.getColorSpace();
        // CMYK output ('prtr') profile
        if ((space == 0x434d594bL) && (header.getDeviceClass() == 0x70727472L)) {
            // For a CMYK output profile the device black is not a fixed set of ink values: Lab
            // 0,0,0 is encoded to PCS and run through the profile at intent 0 to find the CMYK
            // that prints black.
            boolean backward = !ColorMath.isLabOrXyz(header.getPcs());

            print = new float[4];

            blackPoint[2] = 0;
            blackPoint[1] = 0;
            blackPoint[0] = 0;

            applyForward(blackPoint);

            transformChannel(print, blackPoint, backward, 0, header.getPcs());
        } else {
            // Other profiles start from a fixed device black: all four CMYK channels at 1, gray 0,
            // or RGB 0,0,0; any other color space keeps the 16-entry zero array.
            switch ((int) space) {
                case 0x434d594b:
                    print = new float[4];

                    int count = (ColorMath.channelCount(0x434d594bL) & 0xFF);
                    for (int i = 0; i < count; ++i) {
                        print[i] = 1;
                    }

                    break;
                case 0x47524159:
                    print = new float[1];

                    print[0] = 0;

                    break;
                case 0x52474220:
                    print = new float[3];

                    print[0] = 0;
                    print[1] = 0;
                    print[2] = 0;

                    break;
            }
        }

        // Maps the device black back to PCS at the form's intent, then decodes it to Lab.
        transformChannel(blackPoint, print, !ColorMath.isLabOrXyz(space), form.getRenderingIntent(), space);

        applyInverse(blackPoint);

        // CMYK blacks are made neutral by zeroing a and b.
        if (space == 0x434d594bL) {
            blackPoint[1] = 0;
            blackPoint[2] = 0;
        }

        // Lightness is capped at 50, so a measured L of 62 becomes 50 before the conversion to
        // XYZ.
        blackPoint[0] = ExtendedMath.min(50.0f, blackPoint[0]);
        LabConverter.labToXyzWithWhite(blackPoint, form.getReferenceWhite());
    }

    /**
     * Writes the black point as XYZ into searchposition by probing how the profile's round-trip
     * transform reproduces lightness near black.
     */
    private void searchBlackPoint(float[] searchposition) {
        int intent = form.getRenderingIntent();

        float[] backward = new float[3];
        float[] bx = new float[3];

        long space = profile.getHeader().getColorSpace();

        // requires a 'B2A0' tag and a GRAY, RGB or CMYK color space
        if (profile.getTag(0x42324130) != null && ((space == 0x47524159L) || (space == 0x52474220L) || (space == 0x434d594bL))) {

            com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colortransform2.ColorTransform transform = createTransform(intent);
            // registry holds the Lab a and b used for every probe; they are 0 except for intent 1,
            // which takes them from the channel black point.
            float[] registry = new float[] { 0, 0, 0 };

            if (intent == 1) {
                computeChannelBlackPoint(registry);
                LabConverter.xyzToLabWithWhite(registry, form.getReferenceWhite());
            }

            bx[0] = 0;
            bx[1] = registry[1];
            bx[2] = registry[2];
            applyForward(bx);

            transform.transformFloats(bx, backward);
            applyInverse(backward);

            // min and max are the round-trip lightness of input L 0 and L 100; they set the
            // normalisation range used below.
            float min = backward[0];
            bx[0] = 100f;
            bx[1] = registry[1];
            bx[2] = registry[2];
            applyForward(bx);

            transform.transformFloats(bx, backward);
            applyInverse(backward);

            float max = backward[0];
            // A lightness one fifth of the way up the range; min 2 and max 98 give 21.2.
            double threshold = min + 0.2 * (max - min);
            boolean openly = false;

            if (intent == 1) {
                computeChannelBlackPoint(registry);
                LabConverter.xyzToLabWithWhite(registry, form.getReferenceWhite());
                openly = true;

                // Steps L from 0 to 100 inclusive, 101 samples; any sample above the threshold
                // that comes back more than 4 away from its input clears openly.
                for (float count = 0.0f; count < 100.1; count++) {
                    bx[0] = count;
                    bx[1] = registry[1];
                    bx[2] = registry[2];
                    applyForward(bx);

                    transform.transformFloats(bx, backward);
                    applyInverse(backward);

                    float lightness = backward[0];

                    if (lightness > threshold && ExtendedMath.abs(lightness - count) > 4) {
                        openly = false;
                        break;
                    }
                }
            }

            // Copies the channel black point's Lab into searchposition as XYZ; the fit below then
            // writes all three entries again.
            if (openly) {
                searchposition[0] = registry[0];
                searchposition[1] = registry[1];
                searchposition[2] = registry[2];
                LabConverter.labToXyzWithWhite(searchposition, form.getReferenceWhite());
            }

            int maxCount = 101;
            float[] lightness = new float[maxCount];
            float[] scale = new float[maxCount];
            // Keep range for the normalised values: [0.03, 0.25) by default, [0.1, 0.5) for intent
            // 1.
            float trc = 0.03f;
            float niv = 0.25f;
            int count = 0;

            if (intent == 1) {
                trc = 0.1f;
                niv = 0.5f;
            }

            for (int i = 0; i < lightness.length; ++i) {
                lightness[i] = i;

                bx[0] = lightness[i];
                bx[1] = registry[1];
                bx[2] = registry[2];
                applyForward(bx);

                transform.transformFloats(bx, backward);

                applyInverse(backward);
                // Normalises the round-trip L to 0 at min and 1 at max; output 10 with min 2 and
                // max 98 gives 8/96 ≈ 0.083, inside the default range.
                scale[i] = (backward[0] - min) / (max - min);
            }

            // Moves the points in range to the front of both arrays in place; count ends as the
            // number kept, at most 101.
            for (int i = 0; i < scale.length; ++i) {
                if (scale[i] >= trc && scale[i] < niv) {
                    lightness[count] = lightness[i];
                    scale[count] = scale[i];
                    count++;
                }
            }

            if (count == 0) {
                throw new ColorTransformException("There should be at least one point in range.");
            }

            // The root of the fitted curve is the L where normalised lightness reaches 0; negative
            // roots are clamped to 0.
            searchposition[0] = solveQuadratic(lightness, scale, count);
            if (searchposition[0] < 0) {
                searchposition[0] = 0;
            }

            searchposition[1] = registry[1];
            searchposition[2] = registry[2];

            LabConverter.labToXyzWithWhite(searchposition, form.getReferenceWhite());
        } else {
            // Profiles without that tag, or in another color space, fall back to the direct
            // channel black point.
            computeChannelBlackPoint(searchposition);
        }
    }

    /**
     * Inverse forms read the black point directly; forward forms search for it.
     */
    private void computeForForm(float[] searchposition) {
        if (form.isInverse()) {
            computeChannelBlackPoint(searchposition);
        } else {
            searchBlackPoint(searchposition);
        }
    }

    /**
     * Chains the profile twice, first at the requested intent and then at intent 1, starting from
     * the profile's PCS; searchBlackPoint feeds it PCS-encoded Lab and decodes its output the same
     * way.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colortransform2.ColorTransform createTransform(int renderingIntent) {
        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colortransform2.ColorTransform transform = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colortransform2.ColorTransform(false, profile.getHeader().getPcs(), 1061109567L);

        transform.addProfile(profile, renderingIntent, false, false);
        transform.addProfile(profile, 1, false, false);
        return transform;
    }
}
