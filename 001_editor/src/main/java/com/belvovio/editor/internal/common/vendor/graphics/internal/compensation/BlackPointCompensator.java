/*
 * Finds the black point of a source profile and turns it into a per-channel scale and an encoded
 * offset for black point compensation. compute calls computeBlackPoint, which rejects the
 * unsupported intent and device classes and then dispatches on the direction of intentForm. A
 * forward form sends a fixed device value through nested color transforms built from the profile.
 * A reverse form sweeps lightness through a round-trip transform and either keeps the forward
 * result or fits a quadratic to the dark end of the sweep. applyTrc and applyInverseTrc encode
 * values before each transform and decode them after it.
 */
package com.belvovio.editor.internal.common.vendor.graphics.internal.compensation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc2.ColorTransformException;
import com.belvovio.editor.internal.c.a.i.internal.color.ColorMath;
import com.belvovio.editor.internal.c.a.i.internal.color.LabConverter;
import com.belvovio.editor.internal.colortransform.ColorTransform;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.icc.IccProfile;
import com.belvovio.editor.internal.c.a.i.internal.icc.ProfileHeader;

/**
 블랙 포인트 보정을 수행하고 Rendering Intent를 역전하여 Source 백 포인트에 대한 XYZ 벡터를 생성하기 위해 
 필요한 정보를 계산합니다. Absolute Colorimetric을 제외한 모든 렌더링 Intent가 지원됩니다.
 */
public class BlackPointCompensator implements Compensator {

    /**
     * 1 - BLACK_OFFSET is 0.9965269, the value of the 0.9965268999803811 literal in compute.
     */
    private static final float BLACK_OFFSET = 0.0034731F;

    /**
     * WHITE_X and WHITE_Z equal, at float precision, the 0.9642000198364258 and 0.8248999714851379
     * literals that compute multiplies by; WHITE_Y matches the 1.0 factor.
     */
    private static final float WHITE_X = 0.9642F;

    private static final float WHITE_Y = 1.0F;

    private static final float WHITE_Z = 0.8249F;

    private final IccProfile profile;
    /**
     * Supplies the direction, rendering intent and white point that the computations read.
     */
    private final ColorTransform intentForm;

    /**
     <b>BlackPointCompensator</b> 클래스의 새 인스턴스를 초기화합니다.
     <p/>
     @param profile    Source IccProfile
     @param intentForm 모든 변환 중간 단계가 포함된 순방향 또는 역방향 변환 객체입니다.
     */
    public BlackPointCompensator(IccProfile profile, ColorTransform intentForm) {
        // Neither argument may be null; each check throws ArgumentNullException.
        this.profile = profile;
        this.intentForm = intentForm;

        if (this.profile == null) {
            throw new ArgumentNullException("profile");
        }

        if (this.intentForm == null) {
            throw new ArgumentNullException("form");
        }
    }

    /**
     PCS 색상을 블랙 포인트로 가져옵니다.
     <p/>
     @param black  색상의 역 변환을 수신할 유형 float[] 의 배열입니다.
     @param matrix 블랙 포인트 오프셋을 수신하는 배열입니다.
     */
    @Override
    public void compute(float[] black, float[] matrix) {
        // Index 1 of the black point drives one scale used for all three channels. With a forward
        // form and index 1 equal to 0.02, each scale becomes 0.9965269 / 0.98 ≈ 1.01686, and
        // matrix becomes about -0.01626, -0.01686 and -0.01391 before encodeComponents.
        float[] blkPtLab = computeBlackPoint();

        if (this.intentForm.isForward()) {
            black[0] = (float) (0.9965268999803811 / (1.0 - blkPtLab[1]));
        } else {
            // A reverse form uses the reciprocal, so the same input gives 0.98 / 0.9965269 ≈
            // 0.98342 and positive offsets.
            black[0] = (float) ((1.0 - blkPtLab[1]) / 0.9965268999803811);
        }

        black[1] = black[0];
        black[2] = black[0];
        // Each offset is how far its scale falls short of 1, weighted by a white point component,
        // then encoded in place by LabConverter.encodeComponents.
        matrix[0] = (float) ((1.0 - black[0]) * 0.9642000198364258);
        matrix[1] = (float) ((1.0 - black[1]) * 1.0);
        matrix[2] = (float) ((1.0 - black[2]) * 0.8248999714851379);
        LabConverter.encodeComponents(matrix);
    }

    /**
     이 프로파일 및 렌더링 Intent에 대한 Source 블랙 포인트를 계산합니다.
     <p/>
     @return 이 프로파일 및 렌더링 Intent에 대한 Source 블랙 포인트입니다.
     */
    @Override
    public float[] computeBlackPoint() {
        // These checks run before any transform is built: intent 3 and the two device classes
        // named in the message throw NotSupportedException.
        if (intentForm.getRenderingIntent() == 3)
            throw new NotSupportedException("Black point compensation not supported for absolute colorimetric");

        long deviceClass = this.profile.getHeader().getDeviceClass();

        if (deviceClass == 1818848875L || deviceClass == 1633842036L) {
            throw new NotSupportedException("The LinkClass and AbstractClass profile classes are not supported");
        }

        // computeDispatch writes the three components into this fresh array.
        float[] blackPoint = new float[3];
        computeDispatch(blackPoint);
        return blackPoint;
    }

    /**
     <b>applyTrc()</b>는 PCS를 TRC 인코딩된 PCS 값으로 변환합니다.
     @param xyz PCS 값
     */
    private void applyTrc(float[] xyz) {
        // Only the two PCS codes handled here change the array; for any other PCS the values pass
        // through unchanged.
        switch ((int) this.profile.getHeader().getPcs()) {
            case 1281450528:  

                LabConverter.normalizeLab(xyz);
                break;

            case 1482250784:  

                LabConverter.labToXyzUsingWhitePoint(xyz, this.intentForm.getWhitePoint());
                LabConverter.encodeComponents(xyz);
                break;
        }
    }

    /**
     <b>applyInverseTrc()</b>는 TRC 인코딩된 PCS를 PCS 데이터 값으로 변환합니다.
     @param xyz TRC 인코딩된 PCS 값이 포함된 유형 <b>float[]</b>의 배열입니다.
     */
    private void applyInverseTrc(float[] xyz) {
        // For the second PCS code it decodes first and converts afterwards, the reverse of the
        // order applyTrc uses.
        switch ((int) profile.getHeader().getPcs()) {
            case 1281450528:
                LabConverter.denormalizeLab(xyz);
                break;

            case 1482250784:

                LabConverter.decodeComponents(xyz);
                LabConverter.xyzToLabUsingWhitePoint(xyz, this.intentForm.getWhitePoint());
                break;
        }
    }



    /**
     * Returns the sum over the first length points of x[i]^xExp * y[i]^yExp, treating a zero
     * exponent as a factor of 1 without calling pow; with both exponents zero it returns length.
     * Example: x {1, 2}, y {3, 4} and exponents 1 and 1 give 1*3 + 2*4 = 11.
     */
    private static float dotPowerSum(float[] x, float[] y, int length, int xExp, int yExp) {
        float accum = 0.0F;
        if (xExp == 0 && yExp == 0) {
            return (float) length;
        } else {
            int i;
            if (xExp == 0) {
                for (i = 0; i < length; ++i) {
                    accum += (float) MathUtils.pow(y[i], yExp);
                }
            } else if (yExp == 0) {
                for (i = 0; i < length; ++i) {
                    accum += (float) MathUtils.pow(x[i], xExp);
                }
            } else {
                for (i = 0; i < length; ++i) {
                    accum += (float) (MathUtils.pow(x[i], xExp) * MathUtils.pow(y[i], yExp));
                }
            }

            return accum;
        }
    }

    /**
     x, y 점에 2차 다항식을 최소 제곱으로 맞추고 그 근을 반환합니다.
     @param x      입력 밝기 값
     @param y      정규화된 출력 밝기 값
     @param length 사용할 점의 개수
     @return 맞춘 다항식의 근. 점이 3개 이하이면 0입니다.
     */
    private static float solveGamma(float[] x, float[] y, int length) {
        float LcValue = 0.0F;
        if (length > 3) {
            // The normal-equation matrix fills rows and columns 1 to 3 of a 4x4 array and leaves
            // row and column 0 zero; entry [r][c] is the sum of x^(r+c-2), so [1][1] is the point
            // count.
            double[][] xTx = new double[4][4];
            xTx[1][1] = (double) length;
            xTx[1][2] = (double) dotPowerSum(x, y, length, 1, 0);
            xTx[1][3] = (double) dotPowerSum(x, y, length, 2, 0);
            xTx[2][1] = (double) dotPowerSum(x, y, length, 1, 0);
            xTx[2][2] = (double) dotPowerSum(x, y, length, 2, 0);
            xTx[2][3] = (double) dotPowerSum(x, y, length, 3, 0);
            xTx[3][1] = (double) dotPowerSum(x, y, length, 2, 0);
            xTx[3][2] = (double) dotPowerSum(x, y, length, 3, 0);
            xTx[3][3] = (double) dotPowerSum(x, y, length, 4, 0);
            // The padded array goes to ColorMath.invert4x4, and the inverse is read at the same
            // 1-based positions.
            double[][] xTxInv = ColorMath.invert4x4(xTx);
            double[] xTy = new double[]{(double) dotPowerSum(x, y, length, 0, 1), (double) dotPowerSum(x, y, length, 1, 1), (double) dotPowerSum(x, y, length, 2, 1)};
            // D0, D1 and D2 are the fitted constant, linear and quadratic coefficients of y ≈ D0 +
            // D1 x + D2 x².
            double D0 = xTxInv[1][1] * xTy[0] + xTxInv[1][2] * xTy[1] + xTxInv[1][3] * xTy[2];
            double D1 = xTxInv[2][1] * xTy[0] + xTxInv[2][2] * xTy[1] + xTxInv[2][3] * xTy[2];
            double D2 = xTxInv[3][1] * xTy[0] + xTxInv[3][2] * xTy[1] + xTxInv[3][3] * xTy[2];
            // Takes the plus-sign root of D2 x² + D1 x + D0 = 0, the x where the fitted output
            // reaches zero. Example: D0 -0.05, D1 0.005 and D2 0.0001 give (-0.005 +
            // sqrt(0.000045)) / 0.0002 ≈ 8.54.
            LcValue = (float) ((-1.0 * D1 + MathUtils.sqrt(D1 * D1 - 4.0 * D2 * D0)) / (2.0 * D2));
        }

        return LcValue;
    }

    /**
     * Each call builds a new nested ColorTransform, adds this profile with the given intent and
     * maps input into output, using the caller-chosen end point as the second constructor
     * argument.
     */
    private void runStage(float[] output, float[] input, boolean useProfileIntent, int renderingIntent, long endPoint) {
        com.belvovio.editor.internal.c.a.i.internal.color.ColorTransform nested = new com.belvovio.editor.internal.c.a.i.internal.color.ColorTransform(useProfileIntent, endPoint, 1061109567L);
        nested.addProfileWithIntent(this.profile, renderingIntent, false, false);
        nested.transformFloats(input, output);
    }

    /**
     * Fills xyz[0..2] by sending a fixed device value through the profile with the form's intent;
     * xyz needs at least three elements, and its incoming values are overwritten.
     */
    private void computeAbsolute(float[] xyz) {
        float[] blkPtXyz = new float[16];
        ProfileHeader header = this.profile.getHeader();
        long colorSpace = header.getColorSpace();
        int inCount;
        int i;
        // For this color space and device class pair, the device value is found first: a zeroed
        // triple is encoded with applyTrc and sent through the profile in the direction chosen
        // from the PCS, giving a four-element value for the final stage.
        if (colorSpace == 1129142603L && header.getDeviceClass() == 1886549106L) {
            boolean forward = !ColorMath.isLabOrXyz(header.getPcs());
            blkPtXyz = new float[4];
            xyz[2] = 0.0F;
            xyz[1] = 0.0F;
            xyz[0] = 0.0F;
            applyTrc(xyz);
            runStage(blkPtXyz, xyz, forward, 0, header.getPcs());
        } else {
            // Otherwise the device value is fixed per color space: channelCount entries set to 1
            // for the first, a single 0 for the second and three zeros for the third; any other
            // color space keeps the 16-element zero array created above.
            switch ((int) colorSpace) {
                case 1129142603:
                    blkPtXyz = new float[4];
                    inCount = ColorMath.channelCount(1129142603L) & 255;

                    for (i = 0; i < inCount; ++i) {
                        blkPtXyz[i] = 1.0F;
                    }
                    break;
                case 1196573017:
                    blkPtXyz = new float[1];
                    blkPtXyz[0] = 0.0F;
                    break;
                case 1380401696:
                    blkPtXyz = new float[3];
                    blkPtXyz[0] = 0.0F;
                    blkPtXyz[1] = 0.0F;
                    blkPtXyz[2] = 0.0F;
            }
        }

        // The device value runs through the profile with the form's rendering intent, and
        // applyInverseTrc decodes the result into the components adjusted below.
        runStage(xyz, blkPtXyz, !ColorMath.isLabOrXyz(colorSpace), intentForm.getRenderingIntent(), colorSpace);
        applyInverseTrc(xyz);
        // For the first color space, indices 1 and 2 are forced to zero, so only index 0 from the
        // profile remains.
        if (colorSpace == 1129142603L) {
            xyz[1] = 0.0F;
            xyz[2] = 0.0F;
        }

        // Index 0 is capped at 50 before labToXyzUsingWhitePoint converts the triple with the
        // form's white point, so a result of 62 is used as 50.
        xyz[0] = MathUtils.min(50.0F, xyz[0]);
        LabConverter.labToXyzUsingWhitePoint(xyz, this.intentForm.getWhitePoint());
    }

    /**
     * backPt needs at least three elements; the three-element work arrays are reused for every
     * sample.
     */
    private void computeFallback(float[] backPt) {
        int renderingIntent = this.intentForm.getRenderingIntent();
        float[] referenceXyz = new float[3];
        float[] dstXyz = new float[3];
        long sourceColorSpace = this.profile.getHeader().getColorSpace();
        // The sweep runs only when the profile has this tag and one of the three color spaces;
        // otherwise the forward computation is used.
        if (this.profile.getTag(1110589744) != null && (sourceColorSpace == 1196573017L || sourceColorSpace == 1380401696L || sourceColorSpace == 1129142603L)) {
            com.belvovio.editor.internal.c.a.i.internal.color.ColorTransform labToPcs = this.createStage(renderingIntent);
            float[] minLab = new float[]{0.0F, 0.0F, 0.0F};
            // For intent 1, indices 1 and 2 of the forward black point, converted back by
            // xyzToLabUsingWhitePoint, become the fixed values for every sample; for other intents
            // they stay zero.
            if (renderingIntent == 1) {
                this.computeAbsolute(minLab);
                LabConverter.xyzToLabUsingWhitePoint(minLab, this.intentForm.getWhitePoint());
            }

            // Lightness 0 and 100 go through the round trip, and their output index 0 values,
            // minXyz and maxXyz, normalize every later sample.
            dstXyz[0] = 0.0F;
            dstXyz[1] = minLab[1];
            dstXyz[2] = minLab[2];
            this.applyTrc(dstXyz);
            labToPcs.transformFloats(dstXyz, referenceXyz);
            this.applyInverseTrc(referenceXyz);
            float minXyz = referenceXyz[0];
            dstXyz[0] = 100.0F;
            dstXyz[1] = minLab[1];
            dstXyz[2] = minLab[2];
            this.applyTrc(dstXyz);
            labToPcs.transformFloats(dstXyz, referenceXyz);
            this.applyInverseTrc(referenceXyz);
            float maxXyz = referenceXyz[0];
            boolean forceAbsolute = false;
            float lowerPercent;
            float upperPercent;
            // For intent 1, forceAbsolute stays true unless a sample in the sweep from 0 to 100
            // (the 100.1 bound includes 100) lands above 20% of the end-to-end range and more than
            // 4 from its input. With min 2 and max 98, an input of 30 giving 36 passes 21.2,
            // differs by 6 and ends the loop.
            if (renderingIntent == 1) {
                this.computeAbsolute(minLab);
                LabConverter.xyzToLabUsingWhitePoint(minLab, this.intentForm.getWhitePoint());
                forceAbsolute = true;

                for (lowerPercent = 0.0F; lowerPercent < 100.1; ++lowerPercent) {
                    dstXyz[0] = lowerPercent;
                    dstXyz[1] = minLab[1];
                    dstXyz[2] = minLab[2];
                    this.applyTrc(dstXyz);
                    labToPcs.transformFloats(dstXyz, referenceXyz);
                    this.applyInverseTrc(referenceXyz);
                    upperPercent = referenceXyz[0];
                    if (upperPercent > minXyz + 0.2 * (maxXyz - minXyz) && MathUtils.abs(upperPercent - lowerPercent) > 4.0) {
                        forceAbsolute = false;
                        break;
                    }
                }
            }

            // When the check holds, the forward black point is returned, converted by
            // labToXyzUsingWhitePoint.
            if (forceAbsolute) {
                backPt[0] = minLab[0];
                backPt[1] = minLab[1];
                backPt[2] = minLab[2];
                LabConverter.labToXyzUsingWhitePoint(backPt, this.intentForm.getWhitePoint());
            } else {
                float[] lIn = new float[101];
                float[] lOut = new float[101];
                // Otherwise a quadratic is fitted to the dark end, keeping samples whose
                // normalized output falls in [0.03, 0.25), or in [0.1, 0.5) for intent 1.
                lowerPercent = 0.03F;
                upperPercent = 0.25F;
                if (renderingIntent == 1) {
                    lowerPercent = 0.1F;
                    upperPercent = 0.5F;
                }

                int i;
                for (i = 0; i < lIn.length; ++i) {
                    lIn[i] = (float) i;
                    dstXyz[0] = lIn[i];
                    dstXyz[1] = minLab[1];
                    dstXyz[2] = minLab[2];
                    this.applyTrc(dstXyz);
                    labToPcs.transformFloats(dstXyz, referenceXyz);
                    this.applyInverseTrc(referenceXyz);
                    // Normalization maps the end outputs to 0 and 1; with min 2 and max 98, an
                    // output of 10 becomes 8 / 96 ≈ 0.083, inside the default window.
                    lOut[i] = (referenceXyz[0] - minXyz) / (maxXyz - minXyz);
                }

                int count = 0;

                // Kept samples are compacted to the front of the same arrays, so only the first
                // count entries matter afterwards.
                for (i = 0; i < lOut.length; ++i) {
                    if (lOut[i] >= lowerPercent && lOut[i] < upperPercent) {
                        lIn[count] = lIn[i];
                        lOut[count] = lOut[i];
                        ++count;
                    }
                }

                // An empty window throws; one to three points still pass but make solveGamma
                // return 0.
                if (count == 0) {
                    throw new ColorTransformException("There should be at least one point in range.");
                }

                // The fitted root is the lightness where the normalized output reaches zero; a
                // negative root is clamped to 0 before indices 1 and 2 are added and the triple
                // converted.
                backPt[0] = solveGamma(lIn, lOut, count);
                if ((double) backPt[0] < 0.0) {
                    backPt[0] = 0.0F;
                }

                backPt[1] = minLab[1];
                backPt[2] = minLab[2];
                LabConverter.labToXyzUsingWhitePoint(backPt, this.intentForm.getWhitePoint());
            }
        } else {
            this.computeAbsolute(backPt);
        }

    }

    /**
     * Forward forms use the direct computation; all others go through the sweep, which itself
     * falls back to the direct one when its tag or color space check fails.
     */
    private void computeDispatch(float[] backPt) {
        if (this.intentForm.isForward()) {
            this.computeAbsolute(backPt);
        } else {
            this.computeFallback(backPt);
        }
    }

    /**
     * The returned transform applies this profile with the requested intent and then again with
     * intent 1, using the PCS as end point; computeFallback feeds it values encoded by applyTrc
     * and decodes its output with applyInverseTrc.
     */
    private com.belvovio.editor.internal.c.a.i.internal.color.ColorTransform createStage(int renderingIntent) {
        com.belvovio.editor.internal.c.a.i.internal.color.ColorTransform labToPcs = new com.belvovio.editor.internal.c.a.i.internal.color.ColorTransform(false, this.profile.getHeader().getPcs(), 1061109567L);
        labToPcs.addProfileWithIntent(this.profile, renderingIntent, false, false);
        labToPcs.addProfileWithIntent(this.profile, 1, false, false);
        return labToPcs;
    }
}
