/*
 * Runs one color value through the stages of an ICC LUT tag: curve sets, an optional color matrix
 * and a color lookup table. The constructor keeps the source tag as a LutTag and creates a
 * TransformPipeline when a target tag is given. prepareMatrix must run next; it resets the curve
 * sets and prepares the table. apply then works in place on a float array in this order: the base
 * class inverse step, the pipeline, the LUT stages and the base class direct step. The order of
 * the LUT stages depends on the tag's uniformity, its concrete type and which parts are present.
 */
package com.belvovio.editor.internal.c.a.s.internal.colortransform;

import com.belvovio.editor.internal.c.a.s.internal.clut.ClutBase;
import com.belvovio.editor.internal.c.a.s.internal.icc.ColorMatrix2;
import com.belvovio.editor.internal.c.a.s.internal.icc.ColorUtils;
import com.belvovio.editor.internal.c.a.s.internal.errors4.UnsupportedFormatException;
import com.belvovio.editor.internal.c.a.s.internal.icc2.IccTag;
import com.belvovio.editor.internal.c.a.s.internal.icc2.Lut16Tag;
import com.belvovio.editor.internal.c.a.s.internal.icc2.Lut8Tag;
import com.belvovio.editor.internal.c.a.s.internal.icc2.LutTag;
import com.belvovio.editor.internal.c.a.s.internal.icc2.ToneCurveTag;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class LutTransform extends ColorTransform {

    /**
     * Set once in the constructor; every stage in apply reads its matrix, lookup table and channel
     * counts from this tag.
     */
    private LutTag lut;
    /**
     * The three curve arrays stay null until prepareMatrix fills them from the A, M and B curve
     * sets, and applyCurves treats a null array as a skipped stage.
     */
    private ToneCurveTag[] inputCurves;
    private ToneCurveTag[] outputCurves;
    private ToneCurveTag[] clutCurves;
    private ColorMatrix2 mpeSet;

    public LutTransform(IccTag source, IccTag target) {
        this.lut = TypeHelper.<LutTag>asType(source, LutTag.class);
        this.inputCurves = null;
        this.outputCurves = null;
        this.clutCurves = null;
        this.mpeSet = null;

        // Only the presence of a target matters; the target tag itself is never read, and with no
        // target apply skips the pipeline step.
        if (target != null) {
            // use pipeline
            pipeline = new TransformPipeline();
        }
    }

    /**
     * Field initializers run before the constructor body whatever their position, so this null
     * never overwrites the pipeline created there.
     */
    private TransformPipeline pipeline = null;

    @Override
    public void prepareMatrix() {
        super.prepareMatrix();

        // lut must be defined
        if (lut == null) {
            // Reached when the constructor stored null for lut; failing here stops apply from
            // dereferencing it later.
            throw new UnsupportedFormatException();
        }

        // build curves
        inputCurves = initCurves(lut.getACurves()); // input curves
        outputCurves = initCurves(lut.getMCurves()); // output curves
        clutCurves = initCurves(lut.getBCurves()); // clut curves

        // prepare clut if present
        if (lut.getClut() != null) {
            // Done once during preparation, before apply starts calling interpolate on the same
            // table for each value.
            lut.getClut().computeOffsets();
        }
    }

    @Override
    public void apply(float[] values) {
        // first step is to apply utility transform and then proceed
        applyInverse(values);

        // Runs before any LUT stage, so the stages see the values as the pipeline left them.
        if (pipeline != null) {
            pipeline.transform(values);
        }

        // The uniform block feeds the M curves before the table and the A curves after it, while
        // the non-uniform block does the reverse; both blocks use the same stage helpers.
        if (lut.isUniform()) {
            // For Lut16Tag and Lut8Tag every stage is tried and a missing part is skipped by its
            // helper: matrix, M curves over the input channels, table, then A curves over the
            // output channels.
            if (TypeHelper.isInstance2(lut, Lut16Tag.class) || TypeHelper.isInstance2(lut, Lut8Tag.class)) {
                // apply clut matrix
                applyClut(values, lut.getMatrix());

                // The & 0xFF keeps the low eight bits, so a count held as a signed byte such as -1
                // reads as 255; the count must not exceed the curve array or the values length.
                applyCurves(values, outputCurves, lut.getInputChannels() & 0xFF);

                // apply clut
                applyMpe(values, lut.getClut());

                applyCurves(values, inputCurves, lut.getOutputChannels() & 0xFF);
            } else {
                // With more than three output channels only the two cases that include a lookup
                // table run; if neither matches, the values leave with only the inverse, pipeline
                // and direct steps applied.
                if ((lut.getOutputChannels() & 0xFF) > 3) {
                    if (outputCurves != null && lut.getMatrix() != null && clutCurves != null && lut.getClut() != null && inputCurves != null) {
                        applyCurves(values, outputCurves, lut.getInputChannels() & 0xFF);

                        // clut matrix only for three channels
                        if ((lut.getOutputChannels() & 0xFF) == 3 || clutCurves.length == 3) {
                            // The test is an or: a tag with four output channels but exactly three
                            // B curves still gets the matrix.
                            applyClut(values, lut.getMatrix());
                        }

                        applyCurves(values, clutCurves, lut.getInputChannels() & 0xFF);

                        // apply clut
                        applyMpe(values, lut.getClut());

                        applyCurves(values, inputCurves, lut.getOutputChannels() & 0xFF);
                    } else if (outputCurves != null && lut.getClut() != null && inputCurves != null) {
                        applyCurves(values, outputCurves, lut.getInputChannels() & 0xFF);

                        // apply clut
                        applyMpe(values, lut.getClut());

                        applyCurves(values, inputCurves, lut.getOutputChannels() & 0xFF);
                    }
                } else {
                    // Three or fewer output channels add two fallbacks for tags without a table: M
                    // curves, matrix, B curves; or M curves alone.
                    if (outputCurves != null && lut.getMatrix() != null && clutCurves != null && lut.getClut() != null && inputCurves != null) {
                        applyCurves(values, outputCurves, lut.getInputChannels() & 0xFF);

                        // clut matrix only for three channels
                        if ((lut.getOutputChannels() & 0xFF) == 3 || clutCurves.length == 3) {
                            applyClut(values, lut.getMatrix());
                        }

                        applyCurves(values, clutCurves, lut.getInputChannels() & 0xFF);

                        // apply clut
                        applyMpe(values, lut.getClut());

                        applyCurves(values, inputCurves, lut.getOutputChannels() & 0xFF);
                    } else if (outputCurves != null && lut.getClut() != null && inputCurves != null) {
                        applyCurves(values, outputCurves, lut.getInputChannels() & 0xFF);

                        // apply clut
                        applyMpe(values, lut.getClut());

                        applyCurves(values, inputCurves, lut.getOutputChannels() & 0xFF);
                    } else if (outputCurves != null && lut.getMatrix() != null && clutCurves != null) {
                        applyCurves(values, outputCurves, lut.getInputChannels() & 0xFF);

                        // clut matrix only for three channels
                        if ((lut.getOutputChannels() & 0xFF) == 3 || clutCurves.length == 3) {
                            applyClut(values, lut.getMatrix());
                        }

                        // Unlike the other B curve calls in this block, this one counts output
                        // channels.
                        applyCurves(values, clutCurves, lut.getOutputChannels() & 0xFF);
                    } else if (outputCurves != null) {
                        applyCurves(values, outputCurves, lut.getOutputChannels() & 0xFF);
                    }
                }
            }
        } else // non-uniform lut processing
        {
            // Same stages as the uniform path for these tag types, except that the A curves come
            // before the table over the input channels and the M curves after it over the output
            // channels.
            if (TypeHelper.isInstance2(lut, Lut16Tag.class) || TypeHelper.isInstance2(lut, Lut8Tag.class)) {
                // apply clut matrix
                applyClut(values, lut.getMatrix());

                // apply input table
                applyCurves(values, inputCurves, lut.getInputChannels() & 0xFF);

                // apply clut
                applyMpe(values, lut.getClut());

                // apply output table
                applyCurves(values, outputCurves, lut.getOutputChannels() & 0xFF);
            } else {
                // This split tests the input channel count, unlike the uniform block, and in each
                // full case the table now comes before the B curves and the matrix.
                if ((lut.getInputChannels() & 0xFF) > 3) {
                    if (outputCurves != null && lut.getMatrix() != null && clutCurves != null && lut.getClut() != null && inputCurves != null) {
                        applyCurves(values, inputCurves, lut.getInputChannels() & 0xFF);

                        // apply clut
                        applyMpe(values, lut.getClut());

                        applyCurves(values, clutCurves, lut.getInputChannels() & 0xFF);

                        // clut matrix only for three channels
                        if ((lut.getOutputChannels() & 0xFF) == 3 || clutCurves.length == 3) {
                            applyClut(values, lut.getMatrix());
                        }

                        // apply output table
                        applyCurves(values, outputCurves, lut.getOutputChannels() & 0xFF);
                    } else if (outputCurves != null && lut.getClut() != null && inputCurves != null) {
                        applyCurves(values, inputCurves, lut.getInputChannels() & 0xFF);

                        // apply clut
                        applyMpe(values, lut.getClut());

                        // apply output table
                        applyCurves(values, outputCurves, lut.getOutputChannels() & 0xFF);
                    }
                } else {
                    if (outputCurves != null && lut.getMatrix() != null && clutCurves != null && lut.getClut() != null && inputCurves != null) {
                        applyCurves(values, inputCurves, lut.getInputChannels() & 0xFF);

                        // apply clut
                        applyMpe(values, lut.getClut());

                        applyCurves(values, clutCurves, lut.getInputChannels() & 0xFF);

                        // clut matrix only for three channels
                        if ((lut.getOutputChannels() & 0xFF) == 3 || clutCurves.length == 3) {
                            applyClut(values, lut.getMatrix());
                        }

                        // apply output table
                        applyCurves(values, outputCurves, lut.getOutputChannels() & 0xFF);
                    } else if (outputCurves != null && lut.getClut() != null && inputCurves != null) {
                        applyCurves(values, inputCurves, lut.getInputChannels() & 0xFF);

                        // apply clut
                        applyMpe(values, lut.getClut());

                        // apply output table
                        applyCurves(values, outputCurves, lut.getOutputChannels() & 0xFF);
                    } else if (outputCurves != null && lut.getMatrix() != null && clutCurves != null) {
                        applyCurves(values, clutCurves, lut.getInputChannels() & 0xFF);

                        // clut matrix only for three channels
                        if ((lut.getOutputChannels() & 0xFF) == 3 || clutCurves.length == 3) {
                            applyClut(values, lut.getMatrix());
                        }

                        applyCurves(values, outputCurves, lut.getOutputChannels() & 0xFF);
                    } else if (outputCurves != null) {
                        applyCurves(values, outputCurves, lut.getOutputChannels() & 0xFF);
                    }
                }
            }
        }

        // apply direct conversion.
        applyDirect(values);
    }

    /**
     * Calls reset on each curve and returns the array it received, not a copy; a null array passes
     * through as null, and a null element would throw.
     */
    private static ToneCurveTag[] initCurves(ToneCurveTag[] curves) {
        ToneCurveTag[] ret = curves;
        if (curves != null) {
            for (int i = 0; i < curves.length; i++) {
                ret[i].reset();
            }
        }
        return ret;
    }

    /**
     * Replaces values[i] with curve i evaluated at it and passed through ColorUtils.clamp01, for
     * the first curveCount channels; a count of 3 touches values 0 to 2 and leaves a fourth
     * channel alone.
     */
    private static void applyCurves(float[] values, ToneCurveTag[] curves, int curveCount) {
        if (curves != null) {
            for (int i = 0; i < curveCount; i++) {
                values[i] = ColorUtils.clamp01(curves[i].evaluate(values[i]));
            }
        }
    }

    /**
     * A null matrix leaves values unchanged, so callers can pass lut.getMatrix() without checking
     * it.
     */
    private static void applyClut(float[] values, ColorMatrix2 colorMatrix) {
        if (colorMatrix != null) {
            // apply color matrix
            colorMatrix.apply(values);
        }
    }

    /**
     * Same null rule for the lookup table: with no table the values pass straight to the next
     * stage.
     */
    private static void applyMpe(float[] values, ClutBase clut) {
        if (clut != null) {
            clut.interpolate(values);
        }
    }

    /**
     * The result comes straight from the tag's isIdentity check and needs lut to be non-null.
     */
    @Override
    public boolean usesCompensation() {
        return lut.isIdentity();
    }
}
