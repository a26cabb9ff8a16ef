/*
 * Estimates the black point of an ICC profile as an XYZ triple and turns it into a uniform scale
 * and XYZ offset for black point compensation. transform calls computeBlackPoint, which rejects
 * unsupported intents and profile classes and then picks a path from the form. Input forms take
 * buildPcs, which pushes a device black through the profile. Other forms take
 * computeLightnessCurve, which round-trips a lightness ramp through the profile and fits a
 * quadratic to its dark end. Lab values move into and out of the profile's connection space
 * through applyColorantMatrix and toProfileSpace, which both switch on the header's PCS value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.transform4;

import com.belvovio.editor.internal.c.a.pd.internal.color.ColorConverter;
import com.belvovio.editor.internal.c.a.pd.internal.color3.ColorTransform;
import com.belvovio.editor.internal.c.a.pd.internal.color3.FloatUtil;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.IccException;
import com.belvovio.editor.internal.c.a.pd.internal.icc.IccProfile;
import com.belvovio.editor.internal.c.a.pd.internal.options.TransformForm;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;

/**
 * Black point detection based on an ICC profile and a transform form.
 *
 */
public class IccColorTransform implements BlackPointDetector {
    private static final float GAMMA_SLOPE_A = 0.00336F;
    private static final float GAMMA_SLOPE_B = 0.0034731F;
    private static final float GAMMA_SLOPE_C = 0.00287F;

    private static final float D50_X = 0.9642F;
    private static final float D50_Y = 1.0F;
    private static final float D50_Z = 0.8249F;
    private final IccProfile profile;
    private final TransformForm form;

    /**
     * Computes black point relative to PCS
     *
     * @return Black point relative to PCS
     */
    @Override
    public final float[] computeBlackPoint() {
        // Both guards run before any ColorTransform is built, so a refused intent or profile class
        // never reaches the sampling code.
        if (form.getRenderingIntent() == 3) {
            throw new NotSupportedException2("Black point compensation not supported for absolute colorimetric");
        }
        if ((this.profile.getHeader().getProfileClass()) == 1818848875 || (this.profile.getHeader().
                getProfileClass()) == 1633842036) {
            throw new NotSupportedException2("The LinkClass and AbstractClass profile classes are not supported");
        }
        // The array is filled in place, and every path ends in labToXyz, so the three entries come
        // back as X, Y and Z under the form's white point.
        float[] pcs = new float[3];
        computeFromForm(pcs);
        return pcs;
    }
    /**
     *
     * Initializes a new instance of the [[IccColorTransform]] class.
     *
     * @param profile The ICC profile
     * @param form The transform settings
     */
    public IccColorTransform(IccProfile profile, TransformForm form) {
        // The fields are assigned before the null checks, but a null argument still throws
        // ArgumentNullException2 naming the parameter before the instance can be used.
        this.profile = profile;
        this.form = form;
        if (this.profile == null) {
            throw new ArgumentNullException2("profile");
        }
        if (this.form == null) {
            throw new ArgumentNullException2("form");
        }
    }

    /**
     * Computes the scale and offset used for black point compensation.
     *
     * @param scale Receives the scale for each channel.
     * @param xyz Receives the XYZ offset.
     */
    @Override
    public final void transform(float[] scale, float[] xyz) {
        // Only the Y component of the black point sets the scale, and the same scale is copied to
        // all three channels.
        float[] blackPoint = computeBlackPoint();
        if (form.isInput()) {
            // Input forms enlarge the range: with blackPoint[1] = 0.1 the scale is 0.99653 / 0.9 ≈
            // 1.1073, so every offset below comes out negative (Y ≈ -0.1073).
            scale[0] = (float) (0.9965268999803811 / (1.0 - blackPoint[1]));
        } else {
            // Output forms use the reciprocal: with blackPoint[1] = 0.1 the scale is 0.9 / 0.99653
            // ≈ 0.9031 and the Y offset is ≈ 0.0969.
            scale[0] = (float) ((1.0 - blackPoint[1]) / 0.9965268999803811);
        }
        scale[1] = scale[0];
        scale[2] = scale[0];
        // Each offset is (1 - scale) times a per-channel factor equal to D50_X, D50_Y or D50_Z
        // widened to double; with scale 0.9031 the X and Z offsets are about 0.0934 and 0.0799.
        xyz[0] = (float) ((1.0 - scale[0]) * 0.9642000198364258);
        xyz[1] = (float) ((1.0 - scale[1]) * 1.0);
        xyz[2] = (float) ((1.0 - scale[2]) * 0.8248999714851379);
        // Only xyz is normalized; scale is left as the raw ratio.
        ColorConverter.normalizeXyz(xyz);
    }

    /**
     * Turns a Lab triple, in place, into the encoding of the profile's PCS before it goes through
     * a ColorTransform. For the first PCS value it becomes normalized XYZ under the form's white
     * point, and for the second it becomes encoded Lab; any other PCS leaves the values untouched.
     * toProfileSpace is the reverse step.
     */
    private void applyColorantMatrix(final float[] colorant) {
        long pcs = this.profile.getHeader().getPcs();
        switch ((int) pcs) {
            case 1482250784:
                ColorConverter.labToXyz(colorant, this.form.getWhitePoint());
                ColorConverter.normalizeXyz(colorant);
                break;
            case 1281450528:
                ColorConverter.encodeLab(colorant);
                break;
        }
    }

    /**
     * Sums products of powers of the x and y values over the first entries.
     */
    private float sumPowers(float[] profile, float[] colorants, final int tableLength, final int r, final int g) {
        // Only the first tableLength entries are read. With x = {1, 2}, y = {3, 4}, r = 1 and g =
        // 1 the sum is 1*3 + 2*4 = 11, and when both exponents are zero the sum is just the point
        // count. The profile parameter here is the x array and hides the field of the same name.
        float xy = 0.0F;
        if (r != 0 && g != 0) {
            for (int i = 0; i < tableLength; ++i) {
                xy += (float) (MathUtil.pow(profile[i], r) * MathUtil.pow(colorants[i], g));
            }
        } else if (r != 0) {
            for (int i = 0; i < tableLength; ++i) {
                xy += (float) MathUtil.pow(profile[i], r);
            }
        } else if (g != 0) {
            for (int i = 0; i < tableLength; ++i) {
                xy += (float) MathUtil.pow(colorants[i], g);
            }
        } else {
            xy = tableLength;
        }
        return xy;
    }

    /**
     * Fits a quadratic to the points by least squares and returns its root.
     *
     * @param profile The x values
     * @param colorants The y values
     * @param tableLength The number of points
     * @return The root, or 0 when there are too few points
     */
    private float solveRoot(float[] profile, float[] colorants, final int tableLength) {
        // Fits y = x + y*t + z*t^2 by least squares, with x the constant, y the linear and z the
        // quadratic coefficient, and needs at least four points; with three or fewer the result
        // stays 0.
        float outputValue = 0.0F;
        if (tableLength > 3) {
            // Rows and columns 1 to 3 hold the normal-equation matrix of sums of t^0 through t^4;
            // index 0 of every row and column stays zero.
            double D[][] = new double[4][4];
            D[1][1] = tableLength;
            D[1][2] = sumPowers(profile, colorants, tableLength, 1, 0);
            D[1][3] = sumPowers(profile, colorants, tableLength, 2, 0);
            D[2][1] = sumPowers(profile, colorants, tableLength, 1, 0);
            D[2][2] = sumPowers(profile, colorants, tableLength, 2, 0);
            D[2][3] = sumPowers(profile, colorants, tableLength, 3, 0);
            D[3][1] = sumPowers(profile, colorants, tableLength, 2, 0);
            D[3][2] = sumPowers(profile, colorants, tableLength, 3, 0);
            D[3][3] = sumPowers(profile, colorants, tableLength, 4, 0);
            double[][] result = FloatUtil.invert(D);
            // The right-hand side is the sums of y, t*y and t^2*y, so multiplying by the inverse
            // yields the constant, linear and quadratic coefficients in that order.
            double[] b = new double[]{sumPowers(profile, colorants, tableLength, 0, 1), sumPowers(profile, colorants, tableLength, 1, 1), sumPowers(profile, colorants, tableLength, 2, 1)};
            double x = result[1][1] * b[0] + result[1][2] * b[1] + result[1][3] * b[2];
            double y = result[2][1] * b[0] + result[2][2] * b[1] + result[2][3] * b[2];
            double z = result[3][1] * b[0] + result[3][2] * b[1] + result[3][3] * b[2];
            double radicant = y * y - 4.0 * z * x;
            double root = MathUtil.sqrt(radicant);
            // Takes the + root of the fitted quadratic: an exact fit of t^2 - 4 (x = -4, y = 0, z
            // = 1) gives a radicant of 16 and a result of (0 + 4) / 2 = 2.
            outputValue = (float) ((-1.0 * y + root) / (2.0 * z));
        }
        return outputValue;
    }

    /**
     * Converts inColor into outColor through a transform holding only this profile at the given
     * intent; the output array is the first argument. useD50 and colorSpace go straight to the
     * ColorTransform constructor.
     */
    private void runTransform(float[] outColor, float[] inColor, boolean useD50, int renderingIntent, long colorSpace) {
        final ColorTransform transform = new ColorTransform(useD50, colorSpace, 1061109567);
        transform.addProfile(this.profile, renderingIntent, false, false);
        transform.convert(inColor, outColor);
    }

    /**
     * Reverse of applyColorantMatrix. It brings a transform result back to Lab, either by
     * denormalizing XYZ and converting it with the form's white point or by decoding Lab; any
     * other PCS passes through unchanged.
     */
    private void toProfileSpace(float[] profile) {
        long pcs = this.profile.getHeader().getPcs();
        switch ((int) pcs) {
            case 1482250784:
                ColorConverter.denormalizeXyz(profile);
                ColorConverter.xyzToLab(profile, this.form.getWhitePoint());
                break;
            case 1281450528:
                ColorConverter.decodeLab(profile);
                break;
        }
    }

    /**
     * Finds the profile's black as XYZ. It picks device values for black, converts them to the PCS
     * with the form's intent, reads the result as Lab and clamps it, then leaves XYZ in pcs.
     */
    private void buildPcs(float[] pcs) {
        boolean freeze = false;
        float[] icc = new float[16];
        // For this color space and profile class, black is not assumed: Lab (0, 0, 0) is first
        // sent from the PCS into four device channels with intent 0, and that device value is used
        // as black.
        if (this.profile.getHeader().getColorSpace() == 1129142603 && this.profile.getHeader().getProfileClass() == 1886549106) {
            freeze = !FloatUtil.isPcs(this.profile.getHeader().getPcs());
            icc = new float[4];
            pcs[2] = 0.0F;
            pcs[1] = 0.0F;
            pcs[0] = 0.0F;
            applyColorantMatrix(pcs);
            runTransform(icc, pcs, freeze, 0, this.profile.getHeader().getPcs());
        } else {
            // Otherwise device black is fixed by color space: zeros for the one- and three-channel
            // cases, and 1.0 in each of the first getChannelCount channels for the four-element
            // case; any other color space keeps the 16 zeros allocated above.
            switch ((int) this.profile.getHeader().getColorSpace()) {
                case 1196573017:
                    icc = new float[]{0.0F};
                    break;
                case 1380401696:
                    icc = new float[]{0.0F, 0.0F, 0.0F};
                    break;
                case 1129142603:
                    int colorantCount;
                    icc = new float[4];
                    colorantCount = (FloatUtil.getChannelCount(1129142603L) & 0xFF);
                    for (int i = 0; i < colorantCount; ++i) {
                        icc[i] = 1.0F;
                    }
                    break;
            }
        }
        // The device values go to the PCS with the form's rendering intent; the useD50 flag is set
        // when the device color space is not a value FloatUtil.isPcs accepts.
        runTransform(pcs, icc, !FloatUtil.isPcs(this.profile.getHeader().getColorSpace()), this.form.getRenderingIntent(), this.profile.getHeader().getColorSpace());
        toProfileSpace(pcs);
        // For this color space only lightness is kept, so a and b are forced to 0.
        if (this.profile.getHeader().getColorSpace() == 1129142603) {
            pcs[1] = 0.0F;
            pcs[2] = 0.0F;
        }
        // Lightness is capped at 50, so a computed L of 62 becomes 50 while an L of 3.2 is kept.
        pcs[0] = MathUtil.min(50.0F, pcs[0]);
        ColorConverter.labToXyz(pcs, this.form.getWhitePoint());
    }

    /**
     * Estimates black for output forms by sampling the profile's PCS-to-device-to-PCS round trip
     * along a lightness ramp and extrapolating its dark end to where the normalized output reaches
     * zero. Profiles without this tag, or in any other color space, fall back to buildPcs.
     */
    private void computeLightnessCurve(float[] result) {
        int renderingIntent = this.form.getRenderingIntent();
        float[] colorSample = new float[3];
        float[] colorTransformation = new float[3];
        if (this.profile.getTag(1110589744) != null && (this.profile.getHeader().getColorSpace() == 1196573017 || this.profile.getHeader().getColorSpace() == 1380401696 || this.profile.getHeader().getColorSpace() == 1129142603)) {
            // For intent 1 the a and b of every sample come from buildPcs converted to Lab; for
            // other intents they stay 0.
            final ColorTransform trans = createTransform(renderingIntent);
            float[] pcsLab = new float[3];
            if (renderingIntent == 1) {
                buildPcs(pcsLab);
                ColorConverter.xyzToLab(pcsLab, this.form.getWhitePoint());
            }
            colorTransformation[0] = 0.0F;
            colorTransformation[1] = pcsLab[1];
            colorTransformation[2] = pcsLab[2];
            applyColorantMatrix(colorTransformation);
            trans.convert(colorTransformation, colorSample);
            toProfileSpace(colorSample);
            // fFirstStep and fLastStep are the round-tripped lightness of L = 0 and L = 100, and
            // every later sample is measured against them.
            float fFirstStep = colorSample[0];
            colorTransformation[0] = 100.0F;
            colorTransformation[1] = pcsLab[1];
            colorTransformation[2] = pcsLab[2];
            applyColorantMatrix(colorTransformation);
            trans.convert(colorTransformation, colorSample);
            toProfileSpace(colorSample);
            float fLastStep = colorSample[0];
            boolean useImplemented = false;
            if (renderingIntent == 1) {
                buildPcs(pcsLab);
                ColorConverter.xyzToLab(pcsLab, this.form.getWhitePoint());
                useImplemented = true;
                float fStep = 0.0F;
                // fStep runs over 0, 1, ..., 100, and the scan clears useImplemented at the first
                // sample whose output is above 20% of the range and also differs from its input by
                // more than 4.
                while (fStep < 100.1) {
                    colorTransformation[0] = fStep;
                    colorTransformation[1] = pcsLab[1];
                    colorTransformation[2] = pcsLab[2];
                    applyColorantMatrix(colorTransformation);
                    trans.convert(colorTransformation, colorSample);
                    toProfileSpace(colorSample);
                    double fSum = fFirstStep + 0.2 * (fLastStep - fFirstStep);
                    if ((colorSample[0]) > fSum && MathUtil.abs(colorSample[0] - fStep) > 4.0) {
                        useImplemented = false;
                        break;
                    }
                    ++fStep;
                }
            }
            if (useImplemented) {
                result[0] = pcsLab[0];
                result[1] = pcsLab[1];
                result[2] = pcsLab[2];
                ColorConverter.labToXyz(result, this.form.getWhitePoint());
            }
            float[] arrLabels = new float[101];
            float[] arrResults = new float[101];
            float minLevel = 0.03F;
            float maxLevel = 0.25F;
            if (renderingIntent == 1) {
                minLevel = 0.1F;
                maxLevel = 0.5F;
            }
            for (int k = 0; k < arrLabels.length; ++k) {
                arrLabels[k] = (float) k;
                colorTransformation[0] = arrLabels[k];
                colorTransformation[1] = pcsLab[1];
                colorTransformation[2] = pcsLab[2];
                applyColorantMatrix(colorTransformation);
                trans.convert(colorTransformation, colorSample);
                toProfileSpace(colorSample);
                // Normalizes each round-tripped lightness against the end points: with first 2 and
                // last 98, an output of 26 gives (26 - 2) / 96 = 0.25.
                arrResults[k] = (colorSample[0] - fFirstStep) / (fLastStep - fFirstStep);
            }
            int i = 0;
            int j = 0;
            // Compacts in place: points whose normalized value lies in [minLevel, maxLevel) move
            // to the front in order, and i counts them. The 0.25 above is dropped under the
            // default window but kept under the intent-1 window of [0.1, 0.5).
            while (j < arrResults.length) {
                if (arrResults[j] >= minLevel && arrResults[j] < maxLevel) {
                    arrLabels[i] = arrLabels[j];
                    arrResults[i] = arrResults[j];
                    ++i;
                }
                ++j;
            }
            if (i == 0) {
                throw new IccException("There should be at least one point in range.");
            }
            // The root is the input lightness at which the fitted output reaches 0; it is 0 when
            // three or fewer points fall in the window, and a negative root is clamped to 0.
            result[0] = solveRoot(arrLabels, arrResults, i);
            if (result[0] < 0.0) {
                result[0] = 0.0F;
            }
            result[1] = pcsLab[1];
            result[2] = pcsLab[2];
            ColorConverter.labToXyz(result, this.form.getWhitePoint());
        } else {
            buildPcs(result);
        }
    }

    /**
     * Input forms use the direct device-black conversion; all others use the lightness-curve
     * estimate.
     */
    private void computeFromForm(float[] result) {
        if (this.form.isInput()) {
            buildPcs(result);
        } else {
            computeLightnessCurve(result);
        }
    }

    /**
     * Builds a PCS-to-PCS round trip by adding the same profile twice, first with the requested
     * intent and then with intent 1. computeLightnessCurve feeds it Lab samples already encoded by
     * applyColorantMatrix.
     */
    private ColorTransform createTransform(int renderingIntent) {
        final ColorTransform t = new ColorTransform(false, this.profile.getHeader().getPcs(), 1061109567);
        t.addProfile(this.profile, renderingIntent, false, false);
        t.addProfile(this.profile, 1, false, false);
        return t;
    }
}
