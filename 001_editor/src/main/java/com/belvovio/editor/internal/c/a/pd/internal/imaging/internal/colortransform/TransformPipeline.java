/*
 * Runs a color value array in place through the stages of an ICC-style lookup tag: inherited
 * pre-curves, an optional matrix stage, then the tag's curves, matrix and color lookup table, then
 * inherited post-curves. The constructor only records the tag and whether a matrix-to-PCS tag was
 * given. prepare must run before transform, because it checks the tag, prepares the A, B and M
 * curve sets and computes the table offsets. transform chooses the stage order from the tag's
 * direction (B-to-A or A-to-B), whether it is an 8- or 16-bit lut tag, its channel counts and
 * which stages are present.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colortransform;

import com.belvovio.editor.internal.c.a.i.internal.color.ColorMath;
import com.belvovio.editor.internal.c.a.e.internal.curves.ProfileException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lut.ColorLookupTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lut.ColorMatrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tags.CurveTag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tags.Lut16Tag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tags.Lut8Tag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tags.LutTag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tags.Tag;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class TransformPipeline extends ColorTransform {
    /**
     * Result of TypeHelper.as on the form tag; prepare throws ProfileException when it is null,
     * and the other methods read it with no null check.
     */
    private final LutTag formData;
    /**
     * Created only when a matrix-to-PCS tag is passed; the tag's contents are not read here, and
     * transform applies this stage right after the pre-curves.
     */
    private MatrixStage matrix = null;

    /**
     * A, B and M curve sets taken from formData; they stay null until prepare fills them, and a
     * null set turns its step into a no-op in applyCurves.
     */
    private CurveTag[] firstCurves;
    private CurveTag[] secondCurves;
    private CurveTag[] thirdCurves;

    public TransformPipeline(Tag formTag, Tag matrixToPcsTag) {
        formData = TypeHelper.as(formTag, LutTag.class);

        firstCurves = null;
        secondCurves = null;
        thirdCurves = null;

        if (matrixToPcsTag != null) {
            matrix = new MatrixStage();
        }
    }

    @Override
    public void prepare() {
        super.prepare();

        if (formData == null) {
            throw new ProfileException();
        }

        // Each curve is prepared once here, so transform can call evaluate on it for every color.
        firstCurves = prepareCurves(formData.getACurves());
        secondCurves = prepareCurves(formData.getBCurves());
        thirdCurves = prepareCurves(formData.getMCurves());

        // Offsets are computed once, before any interpolate call made by transform.
        if (formData.getClut() != null) {
            formData.getClut().computeOffsets();
        }
    }

    @Override
    public void transform(float[] values) {
        applyPreCurves(values);

        if (matrix != null) {
            matrix.apply(values);
        }

        // B-to-A direction: stages run in B curves, matrix, M curves, table, A curves order, the
        // reverse of the A-to-B order in the else branch.
        if (formData.isBToA()) {
            // lut8 and lut16 tags use the fixed matrix, curves, table, curves order
            if (TypeHelper.is(formData, Lut16Tag.class) || TypeHelper.is(formData, Lut8Tag.class)) {
                applyMatrix(values, formData.getMatrix());
                // The & 0xff keeps the low 8 bits of each channel count, so a count of -1 is read
                // as 255, not as a negative loop bound.
                applyCurves(values, secondCurves, formData.getInputChannelCount() & 0xff);
                applyLut(values, formData.getClut());
                applyCurves(values, firstCurves, formData.getOutputChannelCount() & 0xff);
            } else {
                // With more than three output channels, a full stage set runs all five steps, a
                // set lacking matrix or M curves runs curves, table, curves, and any other set
                // leaves values untouched by this block.
                if ((formData.getOutputChannelCount() & 0xff) > 3) {
                    if (secondCurves != null && formData.getMatrix() != null && thirdCurves != null && formData.getClut() != null && firstCurves != null) {
                        applyCurves(values, secondCurves, formData.getInputChannelCount() & 0xff);
                        // The matrix step runs only when the output channel count or the number of
                        // M curves is 3; with 4 output channels and 4 M curves it is skipped.
                        if ((formData.getOutputChannelCount() & 0xff) == 3 || thirdCurves.length == 3) {
                            applyMatrix(values, formData.getMatrix());
                        }
                        applyCurves(values, thirdCurves, formData.getInputChannelCount() & 0xff);
                        applyLut(values, formData.getClut());
                        applyCurves(values, firstCurves, formData.getOutputChannelCount() & 0xff);
                    } else {
                        if (secondCurves != null && formData.getClut() != null && firstCurves != null) {
                            applyCurves(values, secondCurves, formData.getInputChannelCount() & 0xff);
                            applyLut(values, formData.getClut());
                            applyCurves(values, firstCurves, formData.getOutputChannelCount() & 0xff);
                        }
                    }
                } else if (secondCurves != null && formData.getMatrix() != null && thirdCurves != null && formData.getClut() != null && firstCurves != null) {
                    applyCurves(values, secondCurves, formData.getInputChannelCount() & 0xff);
                    if ((formData.getOutputChannelCount() & 0xff) == 3 || thirdCurves.length == 3) {
                        applyMatrix(values, formData.getMatrix());
                    }
                    applyCurves(values, thirdCurves, formData.getInputChannelCount() & 0xff);
                    applyLut(values, formData.getClut());
                    applyCurves(values, firstCurves, formData.getOutputChannelCount() & 0xff);
                } else if (secondCurves != null && formData.getClut() != null && firstCurves != null) {
                    applyCurves(values, secondCurves, formData.getInputChannelCount() & 0xff);
                    applyLut(values, formData.getClut());
                    applyCurves(values, firstCurves, formData.getOutputChannelCount() & 0xff);
                } else if (secondCurves != null && formData.getMatrix() != null && thirdCurves != null) {
                    applyCurves(values, secondCurves, formData.getInputChannelCount() & 0xff);
                    if ((formData.getOutputChannelCount() & 0xff) == 3 || thirdCurves.length == 3) {
                        applyMatrix(values, formData.getMatrix());
                    }
                    // With no table, the M curves here are bounded by the output channel count,
                    // not the input count.
                    applyCurves(values, thirdCurves, formData.getOutputChannelCount() & 0xff);
                } else if (secondCurves != null) {
                    // Only B curves present: they alone map input to output.
                    applyCurves(values, secondCurves, formData.getOutputChannelCount() & 0xff);
                }
            }
        } else {
            // Lut8 and lut16 tags in the A-to-B direction: matrix, A curves, table, B curves.
            if (TypeHelper.is(formData, Lut16Tag.class) || TypeHelper.is(formData, Lut8Tag.class)) {
                applyMatrix(values, formData.getMatrix());
                applyCurves(values, firstCurves, formData.getInputChannelCount() & 0xff);
                applyLut(values, formData.getClut());
                applyCurves(values, secondCurves, formData.getOutputChannelCount() & 0xff);
            } else {
                // Same choice of cases as the B-to-A branch, but keyed on the input channel count,
                // with stages in A curves, table, M curves, matrix, B curves order.
                if ((formData.getInputChannelCount() & 0xff) > 3) {
                    if (secondCurves != null && formData.getMatrix() != null && thirdCurves != null && formData.getClut() != null && firstCurves != null) {
                        applyCurves(values, firstCurves, formData.getInputChannelCount() & 0xff);
                        applyLut(values, formData.getClut());
                        applyCurves(values, thirdCurves, formData.getInputChannelCount() & 0xff);
                        if ((formData.getOutputChannelCount() & 0xff) == 3 || thirdCurves.length == 3) {
                            applyMatrix(values, formData.getMatrix());
                        }
                        applyCurves(values, secondCurves, formData.getOutputChannelCount() & 0xff);
                    } else {
                        if (secondCurves != null && formData.getClut() != null && firstCurves != null) {
                            applyCurves(values, firstCurves, formData.getInputChannelCount() & 0xff);
                            applyLut(values, formData.getClut());
                            applyCurves(values, secondCurves, formData.getOutputChannelCount() & 0xff);
                        }
                    }
                } else if (secondCurves != null && formData.getMatrix() != null && thirdCurves != null && formData.getClut() != null && firstCurves != null) {
                    applyCurves(values, firstCurves, formData.getInputChannelCount() & 0xff);
                    applyLut(values, formData.getClut());
                    applyCurves(values, thirdCurves, formData.getInputChannelCount() & 0xff);
                    if ((formData.getOutputChannelCount() & 0xff) == 3 || thirdCurves.length == 3) {
                        applyMatrix(values, formData.getMatrix());
                    }
                    applyCurves(values, secondCurves, formData.getOutputChannelCount() & 0xff);
                } else if (secondCurves != null && formData.getClut() != null && firstCurves != null) {
                    applyCurves(values, firstCurves, formData.getInputChannelCount() & 0xff);
                    applyLut(values, formData.getClut());
                    applyCurves(values, secondCurves, formData.getOutputChannelCount() & 0xff);
                } else if (secondCurves != null && formData.getMatrix() != null && thirdCurves != null) {
                    // No table: M curves, the matrix when it applies, then B curves.
                    applyCurves(values, thirdCurves, formData.getInputChannelCount() & 0xff);
                    if ((formData.getOutputChannelCount() & 0xff) == 3 || thirdCurves.length == 3) {
                        applyMatrix(values, formData.getMatrix());
                    }
                    applyCurves(values, secondCurves, formData.getOutputChannelCount() & 0xff);
                } else if (secondCurves != null) {
                    applyCurves(values, secondCurves, formData.getOutputChannelCount() & 0xff);
                }
            }
        }

        applyPostCurves(values);
    }

    @Override
    public boolean isBlackPointCompensated() {
        return formData.isBlackPointCompensated();
    }

    /**
     * Prepares every curve in place and returns the same array, or null unchanged, so prepare can
     * assign the result directly.
     */
    private static CurveTag[] prepareCurves(CurveTag[] curves) {
        if (curves != null) {
            for (CurveTag curve : curves) {
                curve.prepare();
            }
        }

        return curves;
    }

    /**
     * Evaluates curve i on channel i for each i below length and stores the result through
     * ColorMath.clamp01; length must not exceed values.length or curves.length, and a null curve
     * set leaves values as they were.
     */
    private static void applyCurves(float[] values, CurveTag[] curves, int length) {
        if (curves != null) {
            for (int i = 0; i < length; ++i) {
                values[i] = ColorMath.clamp01(curves[i].evaluate(values[i]));
            }
        }
    }

    /**
     * A null matrix is skipped, which lets the lut8/lut16 paths call this without checking whether
     * the tag has one.
     */
    private static void applyMatrix(float[] values, ColorMatrix2 matrix) {
        if (matrix != null) {
            matrix.transform(values);
        }
    }

    /**
     * A null table is skipped, as with the matrix.
     */
    private static void applyLut(float[] values, ColorLookupTable lut) {
        if (lut != null) {
            lut.interpolate(values);
        }
    }
}
