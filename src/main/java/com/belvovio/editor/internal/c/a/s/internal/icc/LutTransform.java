/*
 * Applies an ICC lookup-table tag as curves, a color lookup table and a matrix, in one order for
 * the normal direction and in the reverse order for the inverse. setup must run before transform:
 * it prepares each curve set, computes the table offsets and throws ProfileException when lutTag
 * is null. A curve set whose curves all report parametric is replaced by null and skipped.
 */
package com.belvovio.editor.internal.c.a.s.internal.icc;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

    class LutTransform extends ColorTransform {
        private TagTypeBase lutTag;
        private TransferCurve[] inputCurves;
        private TransferCurve[] outputCurves;
        private TransferCurve[] middleCurves;
        
        public LutTransform(TagData tag) {
            lutTag = TypeHelper.<TagTypeBase>asType(tag, TagTypeBase.class);
            inputCurves = null;
            outputCurves = null;
            middleCurves = null;
        }
        
        @Override
        public void setup() {
            super.setup();
            if (lutTag == null) {
                throw new ProfileException();
            }
            inputCurves = prepareCurves(lutTag.peekInputCurves());
            // outputCurves takes peekCurvesAfterClut and middleCurves takes peekOutputCurves, and
            // transform applies each set under its field name.
            outputCurves = prepareCurves(lutTag.peekCurvesAfterClut());
            middleCurves = prepareCurves(lutTag.peekOutputCurves());
            if (lutTag.peekClut() != null) {
                lutTag.peekClut().computeOffsets();
            }
        }
        
        private static TransferCurve[] prepareCurves(TransferCurve[] curves) {
            // A null array and an empty array both give null.
            if (curves != null) {
                for (TransferCurve curve : curves) {
                    // Every curve is initialized before any isParametric check, including curves
                    // in a set that ends up dropped.
                    curve.initialize();
                }
                for (TransferCurve curve : curves) {
                    if (!curve.isParametric()) {
                        return curves; // At least one of the curves is not parametric.
                    }
                }
            }
            return null;
        }
        
        @Override
        public void transform(float[] values) {
            reverseTransform(values);
            if (lutTag.isInputFlag()) {
                // inverse transform
                applyCurves(values, outputCurves);
                // On the inverse path the matrix and middleCurves step runs only when the tag has
                // three output channels.
                if (TypeHelper.toInt(Byte.valueOf(lutTag.getOutputChannels()), 6) == 3) {
                    applyMatrixTag(values, lutTag.peekMatrix());
                    applyCurves(values, middleCurves);
                }
                applyClut(values, lutTag.peekClut());
                applyCurves(values, inputCurves);
            }
            else {
                // normal transform
                applyCurves(values, inputCurves);
                applyClut(values, lutTag.peekClut());
                applyCurves(values, middleCurves);
                // On the forward path the matrix is applied whenever one is present, with no
                // channel check.
                applyMatrixTag(values, lutTag.peekMatrix());
                applyCurves(values, outputCurves);
            }
            forwardTransform(values);
        }
        
        @Override
        public boolean usesLut() {
            return lutTag.isHighPrecision();
        }
        
        private static void applyCurves(float[] values, TransferCurve[] curves) {
            if (curves != null) {
                for (int i = 0; i < curves.length; i++) {
                    // Curve i acts on channel i, so values needs at least as many entries as the
                    // set has curves.
                    values[i] = curves[i].evaluate(values[i]);
                }
            }
        }
        
        private static void applyMatrixTag(float[] values, ColorMatrix2 matrix) {
            if (matrix != null) {
                matrix.apply(values);
            }
        }
        
        private static void applyClut(float[] values, Clut clut) {
            if (clut != null) {
                clut.interpolate(values);
            }
        }
    }
