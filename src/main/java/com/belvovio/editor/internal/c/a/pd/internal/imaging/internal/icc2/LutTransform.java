/*
 * Runs colour values through the stages of a LUT tag. initialize must run first: it resets each
 * curve set, drops sets that are all identity and prepares the CLUT offsets. transform applies the
 * input matrix, the LUT stages in an order set by isPrimary, and then the output matrix. Dropped
 * curve sets and a missing matrix or CLUT are skipped, so absent stages pass data through
 * unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Represents a transformation using LUT tables.
 */
class LutTransform extends Element2 {
    private ColorTransformBase lut;
    private ToneCurve[] inputCurves;
    private ToneCurve[] outputCurves;
    private ToneCurve[] clutCurves;

    /**
     * Initializes a new instance of the {@link LutTransform} class.
     *
     * @param lut         Reference to the LUT table used in transformation.
     */
    public LutTransform(TagDataBase lut) {
        // Keeps the tag as ColorTransformBase; initialize fails with MissingLutException when this
        // field is null.
        this.lut = TypeHelper.castTo(lut, ColorTransformBase.class);
        this.inputCurves = null;
        this.outputCurves = null;
        this.clutCurves = null;
    }

    @Override
    public void initialize() {
        super.initialize();
        if (this.lut == null) {
            throw new MissingLutException();
        }

        // create normalized input and output tables
        this.inputCurves = LutTransform.validateCurves(this.lut.peekFirstCurves());
        this.outputCurves = LutTransform.validateCurves(this.lut.peekThirdCurves());
        this.clutCurves = LutTransform.validateCurves(this.lut.peekSecondCurves());

        if (this.lut.getClut() != null) {
            this.lut.getClut().computeOffsets();
        }
    }

    /**
     * Returns null for a null or empty array, or when every curve is identity. When any curve is
     * non-identity the whole array is kept, so with curves {identity, gamma, identity} all three
     * are still evaluated. reset runs on every curve before the identity checks.
     */
    private static ToneCurve[] validateCurves(ToneCurve[] curves) {
        if (curves != null) {
            for (ToneCurve curve: curves) {
                curve.reset();
            }

            // an array is valid only if it has not identity curves
            for (ToneCurve curve: curves) {
                if (!curve.isIdentity()) {
                    return curves;
                }
            }
        }

        return null;
    }

    @Override
    public void transform(float[] data) {
        this.applyInputMatrix(data);

        // The primary path runs the slots in reverse, taking third-slot curves first and
        // first-slot curves last, while the other path goes from first to third.
        if (this.lut.isPrimary()) {
            applyCurves(data, this.outputCurves);

            // On the primary path the matrix and its curves are applied only when the LUT has
            // exactly 3 output channels.
            if (TypeHelper.convertToInt((Object) this.lut.getOutputChannels(), 6) == 3) {
                applyMatrixStage(data, this.lut.getMatrix());
                applyCurves(data, this.clutCurves);
            }

            applyClut(data, this.lut.getClut());
            applyCurves(data, this.inputCurves);
        } else {
            applyCurves(data, this.inputCurves);
            applyClut(data, this.lut.getClut());
            applyCurves(data, this.clutCurves);
            applyMatrixStage(data, this.lut.getMatrix());
            applyCurves(data, this.outputCurves);
        }

        this.applyOutputMatrix(data);
    }

    @Override
    public boolean usesLut() {
        return this.lut.usesDefaultRange();
    }

    /**
     * Curve i maps channel i in place, so data must have at least as many entries as the curve
     * array.
     */
    private static void applyCurves(float[] data, ToneCurve[] curves) {
        // curves are null when all of them are identity
        if (curves != null) {
            for (int i = 0; i < curves.length; i++) {
                data[i] = curves[i].evaluate(data[i]);
            }
        }
    }

    private static void applyMatrixStage(float[] data, ColorMatrix2 matrix) {
        if (matrix != null) {
            matrix.transform(data);
        }
    }

    private static void applyClut(float[] data, ColorLookupTable clut) {
        if (clut != null) {
            clut.interpolate(data);
        }
    }
}
