/*
 * Runs a curve, matrix and CLUT pipeline from a ToneCurveSet tag in either direction. prepare
 * rejects a tag that is not a ToneCurveSet, keeps each curve array only when it changes values,
 * and has the CLUT compute its offsets. transform then applies the stages in an order chosen by
 * tagData.isInputSpace, skipping any stage that is null.
 */
package com.belvovio.editor.internal.c.a.e.internal.curves;

import com.belvovio.editor.internal.c.a.ms.lang.Operators;

class LutTransform extends ColorTransform {

    private ToneCurveSet tagData;
    private ToneCurve[] preCurves;
    private ToneCurve[] curvesB;
    private ToneCurve[] midCurves;

    public LutTransform(IccTag tag) {
        tagData = Operators.asType(tag, ToneCurveSet.class);
        this.preCurves = null;
        this.curvesB = null;
        this.midCurves = null;
    }

    @Override
    public void prepare() {
        super.prepare();

        if (tagData == null) {
            throw new ProfileException();
        }

        preCurves = prepareCurves(tagData.getInputCurves());
        curvesB = prepareCurves(tagData.getCurvesB());
        midCurves = prepareCurves(tagData.getOutputCurves());

        if (tagData.getClut() != null) {
            tagData.getClut().computeOffsets();
        }
    }

    /**
     * Resets every curve, then returns the array if at least one curve is not the identity; an
     * all-identity, empty or null array becomes null, so applyCurves does nothing for it.
     */
    private static ToneCurve[] prepareCurves(ToneCurve[] curves) {
        if (curves != null) {
            for (ToneCurve curve : curves) {
                curve.reset();
            }

            for (ToneCurve curve : curves) {
                if (!curve.isIdentity()) {
                    return curves;
                }
            }
        }

        return null;
    }

    @Override
    public void transform(float[] colors) {
        applyPreCorrection(colors);

        // Device to PCS runs the B curves, then the matrix and mid curves only when the tag
        // reports three output channels, then the CLUT, then the pre curves. The other branch runs
        // the exact reverse order, and there the matrix is applied whenever it is present.
        if (tagData.isInputSpace()) {
            // Device to Pcs
            applyCurves(colors, curvesB);

            if (Operators.castToInt32((Object) tagData.getOutputChannels(), 6) == 3)
            {
                applyMatrix(colors, tagData.getMatrix());
                applyCurves(colors, midCurves);
            }

            applyLut(colors, tagData.getClut());

            applyCurves(colors, preCurves);
        } else {
            // Pcs or Device to Device
            applyCurves(colors, preCurves);
            applyLut(colors, tagData.getClut());

            applyCurves(colors, midCurves);

            applyMatrix(colors, tagData.getMatrix());

            applyCurves(colors, curvesB);
        }

        applyPostCorrection(colors);
    }

    @Override
    public boolean isLinearized() {
        return tagData.isReversed();
    }

    /**
     * Curve i acts on colors[i], so colors must hold at least as many entries as the curve array.
     */
    private static void applyCurves(float[] colors, ToneCurve[] curves) {
        if (curves != null) {
            for (int i = 0; i < curves.length; ++i) {
                colors[i] = curves[i].evaluate(colors[i]);
            }
        }
    }

    private static void applyMatrix(float[] colors, ColorMatrix2 matrix) {
        if (matrix != null) {
            matrix.apply(colors);
        }
    }

    private static void applyLut(float[] colors, Clut clut) {
        if (clut != null) {
            clut.interpolate(colors);
        }
    }
}
