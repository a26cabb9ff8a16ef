/*
 * Runs one color sample in place through the curves, matrix and CLUT of a LUT tag. load resets the
 * tag's A, M and B curve sets and prepares the CLUT, so it must run before transform reads the
 * curve fields. transform places the tag's stages between the base class's backward and forward
 * scale/offset steps. With isUseInputDims set, the full order is middle curves, matrix, output
 * curves, CLUT, input curves; otherwise it is input curves, CLUT, output curves, matrix, middle
 * curves. Lut16Tag and Lut8Tag instances take a fixed path that applies the matrix first.
 */
package com.belvovio.editor.internal.c.a.pd.internal.icctransforms;

import com.belvovio.editor.internal.c.a.pd.internal.icc2.NullTagException;
import com.belvovio.editor.internal.c.a.pd.internal.transform.AffineMatrix;
import com.belvovio.editor.internal.c.a.pd.internal.transform.TransformBlock;
import com.belvovio.editor.internal.c.a.pd.internal.color3.FloatUtil;
import com.belvovio.editor.internal.c.a.pd.internal.tags2.Lut16Tag;
import com.belvovio.editor.internal.c.a.pd.internal.tags2.Lut8Tag;
import com.belvovio.editor.internal.c.a.pd.internal.tags2.LutTag;
import com.belvovio.editor.internal.c.a.pd.internal.tags2.TagBase;
import com.belvovio.editor.internal.c.a.pd.internal.tags2.TransferCurve;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

// Transform driven by the curves, matrix and CLUT of a LUT tag
class LutTransform extends Transform
{
    /**
     * Delegates to the tag, so the base class's Lab-to-PCS conversions in applyAdaptation and
     * applyCurves use the custom converters whenever this LUT tag reports its own layout.
     */
    @Override public boolean hasCustomLayout()
    {
        return lut.hasCustomLayout();
    }

    /**
     * Set once by the constructor's cast; load throws NullTagException if it is null, so transform
     * never runs on a missing tag after a successful load.
     */
    private LutTag lut;

    /**
     * Created only when the constructor receives a non-null matrix tag; transform runs it right
     * after the backward base step and before any LUT stage.
     */
    private PreProcessor preProcessor;

    /**
     * Filled by load from the tag's A, M and B sets; null before load or when the tag lacks a set,
     * and transform's null checks then select a combination without it.
     */
    private TransferCurve[] inputCurves;
    private TransferCurve[] middleCurves;
    private TransferCurve[] outputCurves;
    private AffineMatrix matrix;

    /**
     * Only casts and stores the tag; every curve field stays null until load, so calling transform
     * first leaves most branches unmatched.
     */
    public LutTransform(TagBase pipeline, TagBase matrix)
    {
        this.lut = TypeHelper.cast(pipeline, LutTag.class);
        this.inputCurves = null;
        this.middleCurves = null;
        this.outputCurves = null;
        this.matrix = null;

        if (matrix != null)
        {
            this.preProcessor = new PreProcessor();
        }
    }

    @Override
    public void load()
    {
        // The base load runs first, so scale, offset and needsCurves are ready for the base steps
        // that transform applies around the LUT stages.
        super.load();

        if (this.lut == null)
        {
            throw new NullTagException();
        }

        // The arrays are the tag's own, reset in place by loadCurves rather than copied.
        this.inputCurves = loadCurves(this.lut.getCurvesA());
        this.middleCurves = loadCurves(this.lut.getCurvesM());
        this.outputCurves = loadCurves(this.lut.getCurvesB());

        if (this.lut.getClut() != null)
        {
            // The CLUT's offsets are computed once here instead of on every transform call.
            this.lut.getClut().computeOffsets();
        }
    }
    
    @Override
	public void transform(float[] input) 
	{
		// Acts only for a backward transform whose load set needsCurves; otherwise the sample
		// enters the stages unchanged.
		super.applyCurvesBackward(input);

		// apply the pre-processor created for an output tag
		if (this.preProcessor != null)
		{
			this.preProcessor.process(input);
		}

		if (this.lut.isUseInputDims())
		{
			// Tags other than Lut16Tag and Lut8Tag choose their stages from which curve sets,
			// matrix and CLUT are present; the first matching combination wins, and none matching
			// leaves the sample unchanged.
			if (!TypeHelper.isInstance(this.lut, Lut16Tag.class) && !TypeHelper.isInstance(this.lut, Lut8Tag.class))
			{
				// More than 3 output channels allows only the two combinations that include a
				// CLUT.
				if ((this.lut.getOutputChannels() & 0xff) > 3) 
				{
					if (this.middleCurves != null && this.lut.getMatrix() != null
						&& this.outputCurves != null && this.lut.getClut() != null
						&& this.inputCurves != null)
					{
						applyCurveArray(input, this.middleCurves, this.lut.getInputChannels() & 0xff);
						// The matrix runs only for 3 output channels or a 3-entry output curve
						// set; e.g. 4 output channels with 3 output curves still applies it.
						if ((this.lut.getOutputChannels() & 0xff) == 3 || outputCurves.length == 3) applyMatrix(input, this.lut.getMatrix());
						// applyCurveArray reads array[n] for every channel in the given count, so
						// each curve set must hold at least as many curves as the tag's channel
						// count passed here.
						applyCurveArray(input, this.outputCurves, this.lut.getInputChannels() & 0xff);
						applyTransform(input, this.lut.getClut());
						applyCurveArray(input, this.inputCurves, this.lut.getOutputChannels() & 0xff);

					}
					else if (this.middleCurves != null && this.lut.getClut() != null && this.inputCurves != null)
					{
						applyCurveArray(input, this.middleCurves, this.lut.getInputChannels() & 0xff);
						applyTransform(input, this.lut.getClut());
						applyCurveArray(input, this.inputCurves, this.lut.getOutputChannels() & 0xff);
					}
				}
				else
				{
					// With 3 or fewer output channels, two further fallbacks exist: curves with a
					// matrix but no CLUT, then middle curves alone.
					if (this.middleCurves != null && this.lut.getMatrix() != null
						&& this.outputCurves != null && this.lut.getClut() != null
						&& this.inputCurves != null)
					{
						applyCurveArray(input, this.middleCurves, this.lut.getInputChannels() & 0xff);
						if ((this.lut.getOutputChannels() & 0xff) == 3 || outputCurves.length == 3) applyMatrix(input, this.lut.getMatrix());
						applyCurveArray(input, this.outputCurves, this.lut.getInputChannels() & 0xff);
						applyTransform(input, this.lut.getClut());
						applyCurveArray(input, this.inputCurves, this.lut.getOutputChannels() & 0xff);

					}
					else if (this.middleCurves != null && this.lut.getClut() != null && this.inputCurves != null)
					{
						applyCurveArray(input, this.middleCurves, this.lut.getInputChannels() & 0xff);
						applyTransform(input, this.lut.getClut());
						applyCurveArray(input, this.inputCurves, this.lut.getOutputChannels() & 0xff);
					}
					else if (this.middleCurves != null && this.lut.getMatrix() != null
						&& this.outputCurves != null)
					{
						applyCurveArray(input, this.middleCurves, this.lut.getInputChannels() & 0xff);
						if ((this.lut.getOutputChannels() & 0xff) == 3 || outputCurves.length == 3) applyMatrix(input, this.lut.getMatrix());
						applyCurveArray(input, this.outputCurves, this.lut.getOutputChannels() & 0xff);
					}
					else if (this.middleCurves != null)
					{
						applyCurveArray(input, this.middleCurves, this.lut.getOutputChannels() & 0xff);
					}
				}
			}
			else
			{
				// Lut16Tag and Lut8Tag always take this order; the helpers silently skip a null
				// matrix, CLUT or curve set.
				applyMatrix(input, this.lut.getMatrix());
				applyCurveArray(input, this.middleCurves, this.lut.getInputChannels() & 0xff);
				applyTransform(input, this.lut.getClut());
				applyCurveArray(input, this.inputCurves, this.lut.getOutputChannels() & 0xff);
			}
		}
		else if (!TypeHelper.isInstance(this.lut, Lut16Tag.class) && !TypeHelper.isInstance(this.lut, Lut8Tag.class))
		{
			// In this direction the input channel count, not the output count, limits the choice
			// to the CLUT combinations.
			if ((this.lut.getInputChannels() & 0xff) > 3)
			{
				if (this.middleCurves != null && this.lut.getMatrix() != null
					&& this.outputCurves != null && this.lut.getClut() != null
					&& this.inputCurves != null)
				{
					applyCurveArray(input, this.inputCurves, this.lut.getInputChannels() & 0xff);
					applyTransform(input, this.lut.getClut());
					applyCurveArray(input, this.outputCurves, this.lut.getInputChannels() & 0xff);
					if ((this.lut.getOutputChannels() & 0xff) == 3 || outputCurves.length == 3) applyMatrix(input, this.lut.getMatrix());
					applyCurveArray(input, this.middleCurves, this.lut.getOutputChannels() & 0xff);
				}
				else if (this.middleCurves != null && this.lut.getClut() != null && this.inputCurves != null)
				{
					applyCurveArray(input, this.inputCurves, this.lut.getInputChannels() & 0xff);
					applyTransform(input, this.lut.getClut());
					applyCurveArray(input, this.middleCurves, this.lut.getOutputChannels() & 0xff);
				}
			}
			else if (this.middleCurves != null && this.lut.getMatrix() != null
				&& this.outputCurves != null && this.lut.getClut() != null
				&& this.inputCurves != null)
			{
				applyCurveArray(input, this.inputCurves, this.lut.getInputChannels() & 0xff);
				applyTransform(input, this.lut.getClut());
				applyCurveArray(input, this.outputCurves, this.lut.getInputChannels() & 0xff);
				if ((this.lut.getOutputChannels() & 0xff) == 3 || outputCurves.length == 3) applyMatrix(input, this.lut.getMatrix());
				applyCurveArray(input, this.middleCurves, this.lut.getOutputChannels() & 0xff);
			}
			else if (this.middleCurves != null && this.lut.getClut() != null && this.inputCurves != null)
			{
				applyCurveArray(input, this.inputCurves, this.lut.getInputChannels() & 0xff);
				applyTransform(input, this.lut.getClut());
				applyCurveArray(input, this.middleCurves, this.lut.getOutputChannels() & 0xff);
			}
			else if (this.middleCurves != null && this.lut.getMatrix() != null
				&& this.outputCurves != null)
			{
				applyCurveArray(input, this.outputCurves, this.lut.getInputChannels() & 0xff);
				if ((this.lut.getOutputChannels() & 0xff) == 3 || outputCurves.length == 3) applyMatrix(input, this.lut.getMatrix());
				applyCurveArray(input, this.middleCurves, this.lut.getOutputChannels() & 0xff);
			}
			else if (this.middleCurves != null)
			{
				applyCurveArray(input, this.middleCurves, this.lut.getOutputChannels() & 0xff);
			}
		}
		else
		{
			// Lut16Tag and Lut8Tag in this direction: matrix, input curves, CLUT, middle curves.
			applyMatrix(input, this.lut.getMatrix());
			applyCurveArray(input, this.inputCurves, this.lut.getInputChannels() & 0xff);
			applyTransform(input, this.lut.getClut());
			applyCurveArray(input, this.middleCurves, this.lut.getOutputChannels() & 0xff);
		}

		// Acts only for a forward transform with needsCurves set, so at most one of the two base
		// steps changes a sample.
		super.applyCurvesForward(input);
	}

    /**
     * Resets every curve in place and returns the same array; null passes through as null.
     */
    private static TransferCurve[] loadCurves(TransferCurve[] curves)
    {
        if (curves != null)
        {
            for (int n = 0; n < curves.length; n++)
            {
                curves[n].reset();
            }
        }
        return curves;
    }

    /**
     * Replaces each of the first channels values with its curve's output clamped by
     * FloatUtil.clampUnit; a null array or a count of 0 leaves input unchanged.
     */
    private static void applyCurveArray(float[] input, TransferCurve[] array, int channels)
    {
        if (array != null)
        {
            for (int n = 0; n < channels; n++)
            {
                input[n] = FloatUtil.clampUnit(array[n].evaluate(input[n]));
            }
        }
    }

    /**
     * A null matrix means the stage is absent, so the sample is left as is.
     */
    private static void applyMatrix(float[] input, AffineMatrix matrix)
    {
        if (matrix != null)
        {
            matrix.transformPoint(input);
        }
    }

    /**
     * A null CLUT likewise leaves the sample unchanged.
     */
    private static void applyTransform(float[] input, TransformBlock clut)
    {
        if (clut != null)
        {
            clut.transform(input);
        }
    }
}
