/*
 * Runs one LUT-based profile stage over a float vector in place, combining tone curves, a matrix
 * and a color lookup table taken from the source tag. The constructor only casts the tag and may
 * create a grid sampler. prepare must run before transform, because it fills the three curve
 * arrays, prepares every curve and computes the CLUT offsets. transform brackets the work between
 * preProcess and postProcess. It picks the stage order from usesPrimaryChannels, whether the tag
 * is a Lut8 or Lut16 tag, the channel counts and which stages the tag supplies, and it skips
 * stages the tag lacks instead of raising an error.
 */
package com.belvovio.editor.internal.colortransform;

import com.belvovio.editor.internal.c.a.i.internal.color.ColorMath;
import com.belvovio.editor.internal.c.a.e.internal.curves.ProfileException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.icc2.ColorLut;
import com.belvovio.editor.internal.c.a.i.internal.icc2.ColorMatrix2;
import com.belvovio.editor.internal.c.a.i.internal.tags.Lut16Tag;
import com.belvovio.editor.internal.c.a.i.internal.tags.Lut8Tag;
import com.belvovio.editor.internal.c.a.i.internal.tags.LutTagBase;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagBase;
import com.belvovio.editor.internal.c.a.i.internal.tags.ToneCurve;

/**
 매트릭스, 곡선 및 CLUT 조합 변환과 함께 프로파일 스테이지를 적용합니다.
 */
class CurveMatrixStage extends ColorTransform {

    /**
     * Every stage and channel count is read from this cast tag; prepare throws ProfileException
     * when it is null.
     */
    private final LutTagBase source;
    /**
     * Created only when the constructor receives a non-null float_pcs tag; transform runs it right
     * after preProcess and before any curve, matrix or CLUT stage.
     */
    private GridSampler gridSampler = null;
    /**
     * firstCurves holds the tag's input curves, lastCurves its CLUT curves and middleCurves its
     * output curves; all three stay null until prepare, and any of them stays null if the tag has
     * none.
     */
    private ToneCurve[] firstCurves;
    private ToneCurve[] lastCurves;
    private ToneCurve[] middleCurves;

    public CurveMatrixStage(TagBase tag, TagBase float_pcs) {
        source = TypeHelper.castAs(tag, LutTagBase.class);
        this.firstCurves = null;
        this.lastCurves = null;
        this.middleCurves = null;

        // Only the presence of float_pcs matters here.
        if (float_pcs != null) {
            this.gridSampler = new GridSampler();
        }
    }

    /**
     이 단계에 필요한 데이터가 준비되고 유효성이 검사되었는지 확인합니다.
     */
    @Override
    public void prepare() {
        // The base preparation runs before this stage validates its tag.
        super.prepare();

        if (source == null) {
            throw new ProfileException();
        }

        // Each array is prepared once here, so transform can call evaluate on every curve without
        // further setup; the peek order maps CLUT curves to lastCurves and output curves to
        // middleCurves.
        this.firstCurves = initCurves(this.source.peekInputCurves());
        this.lastCurves = initCurves(this.source.peekClutCurves());
        this.middleCurves = initCurves(this.source.peekOutputCurves());

        // Offsets are computed once here, before any interpolate call in transform; tags without a
        // CLUT skip this step.
        if (this.source.peekClut() != null) {
            this.source.peekClut().computeOffsets();
        }
    }

    /**
     정의된 변환을 적용합니다.
     */
    @Override
    public void transform(float[] values) {
        // values is changed in place throughout; preProcess and postProcess bracket every branch
        // below, including the case where no stage applies.
        preProcess(values);

        if (this.gridSampler != null) {
            this.gridSampler.apply(values);
        }

        // The two top-level branches apply the same stages in opposite order: with primary
        // channels the CLUT curves come first and the input curves last, otherwise the input
        // curves come first and the CLUT curves last.
        if (this.source.usesPrimaryChannels()) {
            if (TypeHelper.isInstance(this.source, Lut16Tag.class) || TypeHelper.isInstance(this.source, Lut8Tag.class)) {
                /*
               Lut8/Lut16: matrix -> curves -> clut -> curves
             */
                applyMatrix(values, this.source.peekMatrix());
                // A curve stage before the CLUT covers the primary count and one after it covers
                // the secondary count; masking with 0xFF reads each count as 0 to 255, so a value
                // of -1 counts as 255 channels.
                applyCurves(values, this.lastCurves, this.source.getPrimaryChannels() & 0xFF);
                applyCLut(values, this.source.peekClut());
                applyCurves(values, this.firstCurves, this.source.getSecondaryChannels() & 0xFF);

            } else if ((this.source.getSecondaryChannels() & 0xFF) > 3) {
                /*
               curves -> (3 channel) matrix -> curves -> clut -> curves
             */
                if (this.lastCurves != null && this.source.peekMatrix() != null && this.middleCurves != null && this.source.peekClut() != null && this.firstCurves != null) {
                    // The five-stage path needs every stage present; if any is missing, the next
                    // else-if tries curves, CLUT and curves without the matrix.
                    applyCurves(values, this.lastCurves, this.source.getPrimaryChannels() & 0xFF);
                    // The matrix runs only when the secondary count is 3 or there are exactly
                    // three middle curves.
                    if ((this.source.getSecondaryChannels() & 0xFF) == 3 || this.middleCurves.length == 3) {
                        applyMatrix(values, this.source.peekMatrix());
                    }
                    applyCurves(values, this.middleCurves, this.source.getPrimaryChannels() & 0xFF);
                    applyCLut(values, this.source.peekClut());
                    applyCurves(values, this.firstCurves, this.source.getSecondaryChannels() & 0xFF);

                } else if (this.lastCurves != null && this.source.peekClut() != null && this.firstCurves != null) {
                    // Used when the matrix or output curves are missing; if even this set is
                    // incomplete, values leave with only preProcess, the grid sampler and
                    // postProcess applied.
                    applyCurves(values, this.lastCurves, this.source.getPrimaryChannels() & 0xFF);
                    applyCLut(values, this.source.peekClut());
                    applyCurves(values, this.firstCurves, this.source.getSecondaryChannels() & 0xFF);
                }
            } else {
                /*
               Only the stages the tag provides are applied.
             */
                if (this.lastCurves != null && this.source.peekMatrix() != null && this.middleCurves != null && this.source.peekClut() != null && this.firstCurves != null) {
                    applyCurves(values, this.lastCurves, this.source.getPrimaryChannels() & 0xFF);
                    if ((this.source.getSecondaryChannels() & 0xFF) == 3 || this.middleCurves.length == 3) {
                        applyMatrix(values, this.source.peekMatrix());
                    }
                    applyCurves(values, this.middleCurves, this.source.getPrimaryChannels() & 0xFF);
                    applyCLut(values, this.source.peekClut());
                    applyCurves(values, this.firstCurves, this.source.getSecondaryChannels() & 0xFF);

                } else if (this.lastCurves != null && this.source.peekClut() != null && this.firstCurves != null) {
                    applyCurves(values, this.lastCurves, this.source.getPrimaryChannels() & 0xFF);
                    applyCLut(values, this.source.peekClut());
                    applyCurves(values, this.firstCurves, this.source.getSecondaryChannels() & 0xFF);

                } else if (this.lastCurves != null && this.source.peekMatrix() != null && this.middleCurves != null) {
                    // Matrix path without a CLUT: the output curves close the stage, so they run
                    // over the secondary count instead of the primary count used when a CLUT
                    // follows.
                    applyCurves(values, this.lastCurves, this.source.getPrimaryChannels() & 0xFF);
                    if ((this.source.getSecondaryChannels() & 0xFF) == 3 || this.middleCurves.length == 3) {
                        applyMatrix(values, this.source.peekMatrix());
                    }
                    applyCurves(values, this.middleCurves, this.source.getSecondaryChannels() & 0xFF);

                } else if (this.lastCurves != null) {
                    // When only the CLUT curves exist, they run over the secondary count.
                    applyCurves(values, this.lastCurves, this.source.getSecondaryChannels() & 0xFF);
                }
            }
        } else {
            // Lut8 and Lut16 tags take the fixed matrix, curves, CLUT, curves order whatever
            // pieces exist, relying on the null checks inside the helpers.
            if (TypeHelper.isInstance(this.source, Lut16Tag.class) || TypeHelper.isInstance(this.source, Lut8Tag.class)) {
                /*
               Lut8/Lut16: matrix -> curves -> clut -> curves
             */
                applyMatrix(values, this.source.peekMatrix());
                applyCurves(values, this.firstCurves, this.source.getPrimaryChannels() & 0xFF);
                applyCLut(values, this.source.peekClut());
                applyCurves(values, this.lastCurves, this.source.getSecondaryChannels() & 0xFF);

            } else if ((this.source.getPrimaryChannels() & 0xFF) > 3) {
                /*
               curves -> clut -> curves -> (3 channel) matrix -> curves
             */
                if (this.lastCurves != null && this.source.peekMatrix() != null && this.middleCurves != null && this.source.peekClut() != null && this.firstCurves != null) {
                    // Mirror of the primary-channel path: input curves over the primary count,
                    // CLUT, output curves, optional matrix, then CLUT curves over the secondary
                    // count.
                    applyCurves(values, this.firstCurves, this.source.getPrimaryChannels() & 0xFF);
                    applyCLut(values, this.source.peekClut());
                    applyCurves(values, this.middleCurves, this.source.getPrimaryChannels() & 0xFF);
                    if ((this.source.getSecondaryChannels() & 0xFF) == 3 || this.middleCurves.length == 3) {
                        applyMatrix(values, this.source.peekMatrix());
                    }
                    applyCurves(values, this.lastCurves, this.source.getSecondaryChannels() & 0xFF);

                } else if (this.lastCurves != null && this.source.peekClut() != null && this.firstCurves != null) {
                    applyCurves(values, this.firstCurves, this.source.getPrimaryChannels() & 0xFF);
                    applyCLut(values, this.source.peekClut());
                    applyCurves(values, this.lastCurves, this.source.getSecondaryChannels() & 0xFF);
                }
            } else {
                /*
               Only the stages the tag provides are applied.
             */
                if (this.lastCurves != null && this.source.peekMatrix() != null && this.middleCurves != null && this.source.peekClut() != null && this.firstCurves != null) {
                    applyCurves(values, this.firstCurves, this.source.getPrimaryChannels() & 0xFF);
                    applyCLut(values, this.source.peekClut());
                    applyCurves(values, this.middleCurves, this.source.getPrimaryChannels() & 0xFF);
                    if ((this.source.getSecondaryChannels() & 0xFF) == 3 || this.middleCurves.length == 3) {
                        applyMatrix(values, this.source.peekMatrix());
                    }

                    applyCurves(values, this.lastCurves, this.source.getSecondaryChannels() & 0xFF);
                } else if (this.lastCurves != null && this.source.peekClut() != null && this.firstCurves != null) {
                    applyCurves(values, this.firstCurves, this.source.getPrimaryChannels() & 0xFF);
                    applyCLut(values, this.source.peekClut());
                    applyCurves(values, this.lastCurves, this.source.getSecondaryChannels() & 0xFF);

                } else if (this.lastCurves != null && this.source.peekMatrix() != null && this.middleCurves != null) {
                    // Without a CLUT, the output curves run over the primary count before the
                    // optional matrix, and the CLUT curves finish over the secondary count.
                    applyCurves(values, this.middleCurves, this.source.getPrimaryChannels() & 0xFF);
                    if ((this.source.getSecondaryChannels() & 0xFF) == 3 || this.middleCurves.length == 3) {
                        applyMatrix(values, this.source.peekMatrix());
                    }

                    applyCurves(values, this.lastCurves, this.source.getSecondaryChannels() & 0xFF);
                } else if (this.lastCurves != null) {
                    applyCurves(values, this.lastCurves, this.source.getSecondaryChannels() & 0xFF);
                }

            }
        }

        postProcess(values);
    }

    /**
     * Reports the tag's isWide flag directly, adding no condition of its own.
     */
    @Override
    public boolean isAlternate() {
        return this.source.isWide();
    }

    /**
     * Prepares every curve of a non-null array and returns the same array reference; a null array
     * passes through, and a null element would throw NullPointerException.
     */
    private static ToneCurve[] initCurves(ToneCurve[] curves) {
        if (curves != null) {
            for (ToneCurve curve : curves) {
                curve.prepare();
            }
        }
        return  curves;
    }

    /**
     * Only the first channels entries are updated, each evaluated by the curve at its own index
     * and clamped with ColorMath.clamp01; curves and values need at least channels elements, so
     * with channels 3 and values {0.2, 0.5, 0.9, 0.4} index 3 stays 0.4.
     */
    private static void applyCurves(float[] values, ToneCurve[] curves, int channels) {
        if (curves != null) {
            for (int i = 0; i < channels; i++) {
                values[i] = ColorMath.clamp01(curves[i].evaluate(values[i]));
            }
        }
    }

    /**
     * Like applyMatrix, this works on values in place and does nothing for a null table.
     */
    private static void applyCLut(float[] values, ColorLut clut) {
        if (clut != null) {
            clut.interpolate(values);
        }
    }

    private static void applyMatrix(float[] values, ColorMatrix2 matrix) {
        if (matrix != null) {
            matrix.apply(values);
        }
    }
}
