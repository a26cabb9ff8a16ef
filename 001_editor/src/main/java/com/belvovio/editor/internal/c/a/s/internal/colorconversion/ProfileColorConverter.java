/*
 * Derives a black point for an ICC profile and turns it into a scale and offsets for black point
 * compensation. convert calls computeBlackPoint, which rejects two unsupported cases and then
 * picks a path by the transform's direction. The forward path sends a device black through the
 * profile. The other path estimates the black point by sampling L* round trips through a two-stage
 * pipeline and fitting a quadratic. Every path ends with XYZ values made with the form's white
 * point, and their second component sets the scale; profile and form are fixed at construction and
 * only read afterwards.
 */
package com.belvovio.editor.internal.c.a.s.internal.colorconversion;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.internal.colormanagement.ColorUtils;
import com.belvovio.editor.internal.c.a.s.internal.colormanagement.PcsConverter;
import com.belvovio.editor.internal.c.a.s.internal.colormanagement.TransformPipeline;
import com.belvovio.editor.internal.c.a.s.internal.colortransform.ColorTransform;
import com.belvovio.editor.internal.c.a.s.internal.errors.CalculationException;
import com.belvovio.editor.internal.c.a.s.internal.icc3.IccProfileReader;
import com.belvovio.editor.internal.globalization.MathHelper;

/// <summary>
/// Computes black point compensation values for a color profile.
/// </summary>
public class ProfileColorConverter implements ColorConverter2
{
    /**
     * Supplies the header class, color space, PCS signature and tags that every step reads, and is
     * the profile added to each pipeline.
     */
    private final IccProfileReader profile;
    /**
     * Supplies the direction, the intent kind and the white point used by every Lab/XYZ conversion
     * here.
     */
    private final ColorTransform form;

    /**
     * <summary>
     * Initializes a new instance of the <see cref="ProfileColorConverter"/> class.
     * </summary>
     *
     * @param profile The profile.
     * @param form    The transform form.
     */
    public ProfileColorConverter(IccProfileReader profile, ColorTransform form)
    {
        this.profile = profile;
        this.form = form;

        if (this.profile == null)
            throw new ArgumentNullException("profile");
        if (this.form == null)
            throw new ArgumentNullException("form");
    }

    /**
     * <summary>
     * Computes the black point compensation scale and offset.
     * </summary>
     *
     * @param input  Receives the scale of each component.
     * @param output Receives the offset of each component.
     */
    @Override
    public final void convert(float[] input, float[] output)
    {
        // The black point is recomputed on every call; nothing is cached between calls.
        float[] blackPoint = computeBlackPoint();
        if (form.isForward())
        {
            // Forward scale is the constant divided by (1 - blackPoint[1]); blackPoint[1] = 0.1
            // gives 0.99653 / 0.9 ≈ 1.10725.
            input[0] = (float)(0.9965268999803811 / (1.0 - blackPoint[1]));
        }
        else
        {
            // The other direction uses the reciprocal, so the same black point gives 0.9 / 0.99653
            // ≈ 0.90315.
            input[0] = (float)((1.0 - blackPoint[1]) / 0.9965268999803811);
        }

        // All three channels share one scale; input needs at least three elements and its contents
        // are overwritten.
        input[1] = input[0];
        input[2] = input[0];
        // Each offset is (1 - scale) times a per-channel constant; with scale 1.10725 the middle
        // offset is -0.10725.
        output[0] = (float)((1.0 - input[0]) * 0.9642000198364258);
        output[1] = (float)((1.0 - input[1]) * 1.0);
        output[2] = (float)((1.0 - input[2]) * 0.8248999714851379);

        // Only the offsets are encoded; the scales are left as raw floats.
        PcsConverter.encodeXyz(output);
    }

    /**
     * <summary>
     * Computes the black point.
     * </summary>
     *
     * @return Array with black point components.
     */
    public final float[] computeBlackPoint()
    {
        // Kind 3 and the two profile classes named in the messages are rejected before any
        // pipeline is built.
        if (form.getKind() == 3)
        {
            throw new NotSupportedException("Black point compensation not supported for absolute colorimetric");
        }

        if (profile.getProfile().profileClass == 0x6C696E6B || profile.getProfile().profileClass == 0x61627374)
        {
            throw new NotSupportedException("The LinkClass and AbstractClass profile classes are not supported");
        }

    	// A fresh zeroed array is filled in place by the chosen path and then returned.
    	float[] initial = new float[3];
        convertByMode(initial);
        return initial;
    }

    /**
     * Takes Lab values in place and encodes them for the profile's PCS: the first signature
     * Lab-encodes them, the second converts them to XYZ with the form's white point and
     * XYZ-encodes them, and any other PCS leaves them unchanged.
     */
    private void applyForwardTransform(float[] values)
    {
        switch ((int)profile.getProfile().pcs)
        {
            case 0x4C616220:
                PcsConverter.encodeLab(values);
                break;
            case 0x58595A20:
                PcsConverter.labToXyz(values, form.getWhitePoint());
                PcsConverter.encodeXyz(values);
                break;
        }
    }

    /**
     * Undoes applyForwardTransform in place, decoding pipeline output back to Lab with the same
     * white point; an unmatched PCS passes the values through untouched.
     */
    private void applyInverseTransform(float[] values)
    {
        switch ((int)profile.getProfile().pcs)
        {
            case 0x4C616220:
                PcsConverter.decodeLab(values);
                break;
            case 0x58595A20:
                PcsConverter.decodeXyz(values);
                PcsConverter.xyzToLab(values, form.getWhitePoint());
                break;
        }
    }

    /**
     * Sums x^m * y^n over the first imax points, dropping a factor whose exponent is zero; with
     * both exponents zero it returns imax. For x = {1, 2}, y = {3, 4}, m = n = 1 the result is 1*3
     * + 2*4 = 11.
     */
    private float sumPowerProducts(float[] x, float[] y, int imax, int m, int n)
    {
        float result = 0.0f;

        if (m != 0 && n != 0)
        {
            for (int i = 0; i < imax; i++)
            {
                result += (float)(MathHelper.pow(x[i], m) * MathHelper.pow(y[i], n));
            }
        }
        else if (m != 0)
        {
            for (int i = 0; i < imax; i++)
            {
                result += (float)MathHelper.pow(x[i], m);
            }
        }
        else if (n != 0)
        {
            for (int i = 0; i < imax; i++)
            {
                result += (float)MathHelper.pow(y[i], n);
            }
        }
        else
        {
            result = imax;
        }

        return result;
    }

    /**
     * Least-squares fits y = g1 + g2*x + g3*x^2 over the first count points and returns (-g2 +
     * sqrt(g2^2 - 4*g3*g1)) / (2*g3), where the fitted curve reaches zero. With three or fewer
     * points it returns 0.
     */
    private float solveQuadratic(float[] x, float[] y, int count)
    {
        float result = 0;

        // We need more than 3 points
        if (count > 3)
        {
            // Set up the normal equations
            double[][] a = new double[4][4];
            // The normal-equation matrix uses indices 1 to 3, and row and column 0 stay zero. Row
            // i holds the sums of x^(i-1), x^i and x^(i+1).
            a[1][1] = count;
            a[1][2] = sumPowerProducts(x, y, count, 1, 0);
            a[1][3] = sumPowerProducts(x, y, count, 2, 0);
            a[2][1] = sumPowerProducts(x, y, count, 1, 0);
            a[2][2] = sumPowerProducts(x, y, count, 2, 0);
            a[2][3] = sumPowerProducts(x, y, count, 3, 0);
            a[3][1] = sumPowerProducts(x, y, count, 2, 0);
            a[3][2] = sumPowerProducts(x, y, count, 3, 0);
            a[3][3] = sumPowerProducts(x, y, count, 4, 0);

            double[][] inverse = ColorUtils.invert(a);

            double[] b = new double[3];
            // Right-hand side: the sums of y, x*y and x^2*y.
            b[0] = sumPowerProducts(x, y, count, 0, 1);
            b[1] = sumPowerProducts(x, y, count, 1, 1);
            b[2] = sumPowerProducts(x, y, count, 2, 1);

            // Coefficients are rows 1 to 3 of the inverse times b, matching the 1-based layout of
            // a.
            double g1 = inverse[1][1] * b[0] + inverse[1][2] * b[1] + inverse[1][3] * b[2];
            double g2 = inverse[2][1] * b[0] + inverse[2][2] * b[1] + inverse[2][3] * b[2];
            double g3 = inverse[3][1] * b[0] + inverse[3][2] * b[1] + inverse[3][3] * b[2];
            result = (float)((-1.0 * g2 + MathHelper.sqrt((g2 * g2) - 4.0 * g3 * g1)) / (2.0 * g3));
        }

        return result;
    }

    /**
     * Builds a one-profile pipeline with the given direction, signature and intent and transforms
     * lab2 into lab1. The output array is the first parameter.
     */
    private void applyRenderingTransform(float[] lab1, float[] lab2, boolean forward, int intent, long point)
    {
        TransformPipeline transform = new TransformPipeline(forward, point, 1061109567L);
        transform.addProfile(this.profile, intent, false, false);
        transform.transform(lab2, lab1);
    }

    /**
     * Sends a device black for the profile's color space through the profile with the form's
     * intent. It converts the result back to Lab, caps L* and leaves XYZ in values.
     */
    private void applyProfileCurve(float[] values)
    {
        // Color spaces not matched below keep this 16-element all-zero device input.
        float[] mid = new float[16];
        if (profile.getProfile().colorSpace == 0x434D594BL && profile.getProfile().profileClass == 0x70727472L)
        {
            // For this color space and class pair, the device input is found first: Lab (0, 0, 0)
            // is encoded for the PCS and sent through the profile with intent 0 into a 4-element
            // mid.
            boolean forward = !ColorUtils.isPcsSignature(profile.getProfile().pcs);
            mid = new float[4];
            values[2] = 0;
            values[1] = 0;
            values[0] = 0;
            applyForwardTransform(values);
            applyRenderingTransform(mid, values, forward, 0, profile.getProfile().pcs);
        }
        else
        {
            switch ((int)profile.getProfile().colorSpace)
            {
                case 0x434D594B:
                {
                    // full value on every channel
                    mid = new float[4];
                    // Each channel of this color space gets 1; the channel count is masked to
                    // 0..255.
                    int numComponents = 0xff & ColorUtils.getChannelCount(0x434D594BL);
                    for (int k = 0; k < numComponents; k++)
                    {
                        mid[k] = 1;
                    }

                    break;
                }
	case 0x47524159:

                mid = new float[1];
                mid[0] = 0;
                break;
	case 0x52474220:

                mid = new float[3];
                mid[0] = 0;
                mid[1] = 0;
                mid[2] = 0;
                break;
            }
        }

        // The direction is true when the color space signature is not a PCS signature. The output
        // lands in values and is decoded back to Lab next.
        applyRenderingTransform(values, mid, !ColorUtils.isPcsSignature(profile.getProfile().colorSpace), form.getKind(), profile.getProfile().colorSpace);
        applyInverseTransform(values);
        // For this color space a* and b* are zeroed, so the black point keeps only its L*.
        if (profile.getProfile().colorSpace == 0x434D594BL)
        {
            values[1] = 0;
            values[2] = 0;
        }

        // L* is capped at 50: 62 becomes 50, while 30 stays 30.
        values[0] = MathHelper.min(50.0f, values[0]);
        PcsConverter.labToXyz(values, form.getWhitePoint());
    }

    private void computeNeutralCurve(/* out */ float[] computed)
    {
        // Estimates the black point from the neutral L* curve of the profile.
        int intent = form.getKind();

        float[] temp0 = new float[3];
        float[] temp1 = new float[3];
        // The curve method needs the tag and one of the three listed color spaces; otherwise the
        // black point comes straight from applyProfileCurve.
        if (profile.getTag(0x42324130) != null && (profile.getProfile().colorSpace == 0x47524159
            || profile.getProfile().colorSpace == 0x52474220 || profile.getProfile().colorSpace == 0x434D594B))
        {
            // The round-trip pipeline is built once and reused for every sample below.
            TransformPipeline transform = createTransform(intent);

            // compute L* starter point from input black point
            float[] lab = new float[] { 0, 0, 0 };
            // For other intents a* and b* stay 0; for intent 1 they come from the input black
            // point.
            if (intent == 1)
            {
                // convert the input black point to Lab
                applyProfileCurve(lab);
                PcsConverter.xyzToLab(lab, form.getWhitePoint());
            }

            // L* 0 and then L* 100 go through the round trip, and their outputs L0 and L1 bound
            // the normalization used below.
            temp1[0] = 0;
            temp1[1] = lab[1];
            temp1[2] = lab[2];
            applyForwardTransform(temp1);
            transform.transform(temp1, temp0);
            applyInverseTransform(temp0);

            float L0 = temp0[0];

            temp1[0] = 100;
            temp1[1] = lab[1];
            temp1[2] = lab[2];

            applyForwardTransform(temp1);
            transform.transform(temp1, temp0);
            applyInverseTransform(temp0);

            float L1 = temp0[0];

            boolean linear = false;

            // if (input black point L* normalized is close to expected result
            // within epsilon, compute linear starter curve)
            if (intent == 1)
            {
                applyProfileCurve(lab);

                PcsConverter.xyzToLab(lab, form.getWhitePoint());
                linear = true;
                // Steps L* from 0 to 100 in whole units. The curve counts as linear unless some
                // output lies above 20% of the L0..L1 span and differs from its input by more than
                // 4; for L0 = 0 and L1 = 100, an input of 30 mapping to 36 breaks linearity.
                for (float L = 0; L < 100.1; L++)
                {
                    temp1[0] = L;
                    temp1[1] = lab[1];
                    temp1[2] = lab[2];

                    applyForwardTransform(temp1);
                    transform.transform(temp1, temp0);
                    applyInverseTransform(temp0);

                    float result = temp0[0];
                    if (result > L0 + 0.2 * (L1 - L0) && MathHelper.abs(result - L) > 4.0)
                    {
                        linear = false;
                        break;
                    }
                }
            }

            if (linear)
            {
                computed[0] = lab[0];
                computed[1] = lab[1];
                computed[2] = lab[2];
                PcsConverter.labToXyz(computed, form.getWhitePoint());
            }
            else
            {
                // 101 samples, one for each whole L* from 0 to 100.
                float[] xl = new float[101];
                float[] yl = new float[101];

                // set threshold to include only 3 to 25 percent of curve
                float lim0 = 0.03f;
                float lim1 = 0.25f;
                if (intent == 1)
                {
                    // and 10 to 50 percent in relative colorimetric case
                    lim0 = 0.1f;
                    lim1 = 0.5f;
                }

                // loop through range of L* values
                for (int cnt = 0; cnt < xl.length; cnt++)
                {
                    xl[cnt] = (float)cnt;
                    temp1[0] = xl[cnt];
                    temp1[1] = lab[1];
                    temp1[2] = lab[2];

                    applyForwardTransform(temp1);
                    transform.transform(temp1, temp0);
                    applyInverseTransform(temp0);

                    float result = temp0[0];
                    // Normalizes each output to the L0..L1 span: L0 = 2, L1 = 98 and an output of
                    // 26 give 0.25.
                    yl[cnt] = (result - L0) / (L1 - L0);
                }

                // Keeps points with lim0 <= y < lim1, compacting them to the front in order. count
                // never passes the read index, so no unread entry is overwritten; 0.25 is dropped
                // by the default limits but kept by the intent-1 limits.
                int count = 0;
                for (int cnt1 = 0; cnt1 < yl.length; cnt1++)
                {
                    if (yl[cnt1] >= lim0 && yl[cnt1] < lim1)
                    {
                        xl[count] = xl[cnt1];
                        yl[count] = yl[cnt1];
                        count++;
                    }
                }

                if (count != 0)
                {
                    // The fitted zero crossing becomes L*, and three or fewer kept points give 0.
                    // A negative root is clamped to 0.
                    computed[0] = solveQuadratic(xl, yl, count);
                    if (computed[0] < 0.0)
                    {
                        computed[0] = 0;
                    }

                    computed[1] = lab[1];
                    computed[2] = lab[2];
                    PcsConverter.labToXyz(computed, form.getWhitePoint());
                }
                else
                {
                    throw new CalculationException("There should be at least one point in range.");
                }
            }
        }
        else
        {
            applyProfileCurve(computed);
        }
    }

    /**
     * Forward transforms take the black point directly from the profile; otherwise it is estimated
     * from the round-trip L* curve.
     */
    private void convertByMode(/* out */ float[] values)
    {
        if (form.isForward())
        {
            applyProfileCurve(values);
        }
        else
        {
            computeNeutralCurve(values);
        }
    }

    /**
     * Chains the same profile twice, first with the requested intent and then with intent 1, so
     * the samples in computeNeutralCurve pass through both stages before they are read back.
     */
    private TransformPipeline createTransform(int intent)
    {
        TransformPipeline transform = new TransformPipeline(false, profile.getProfile().pcs, 1061109567L);

        transform.addProfile(this.profile, intent, false, false);
        transform.addProfile(this.profile, 1, false, false);

        return transform;
    }
}
