/*
 * Applies a Gaussian blur as up to two one-dimensional convolutions: process builds a sampled
 * Gaussian kernel for each axis whose deviation is positive and passes it to a
 * ConvolveMatrixProcessor. The horizontal pass runs first and writes under this filter's result
 * name. The vertical pass then reads that result instead of the original input, so the two passes
 * combine into a two-dimensional blur. getGaussian supplies each kernel weight, and getKernel lays
 * the weights out as a single row or a single column.
 */
package com.belvovio.editor.internal.c.a.pd.internal.filters;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.globalization.MathHelper;

@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEGaussianBlurProcessor")
public class GaussianBlurProcessor extends FilterProcessor {
	
	/**
	 * Standard deviation along x; a value of zero or less makes process skip the horizontal pass.
	 */
	@ApiField
	@DocReference(value = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEGaussianBlurProcessor._devX")
	private float devX;
	
	/**
	 * Standard deviation along y; a value of zero or less skips the vertical pass.
	 */
	@ApiField
	@DocReference(value = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEGaussianBlurProcessor._devY")
	private float devY;
	
	/**
	 * Name of the input that the first pass to run reads.
	 */
	@DocReference(value = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEGaussianBlurProcessor._in1")
	private String in1Name;
	
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEGaussianBlurProcessor.#ctor(string,string,float,float,bool)")
	public GaussianBlurProcessor(String in1, String result, float stdDeviationX, float stdDeviationY, boolean preserveAlpha) {
		super(result, preserveAlpha);
		this.in1Name = in1;
        this.devX = stdDeviationX;
        this.devY = stdDeviationY;
	}
	
	@Override
	@ApiMethod
	@ConstructorMarker
	@DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEGaussianBlurProcessor.ApplyFilter(FilterContext,FilterRect,PixelsMap)")
	protected void applyFilter(FilterContext context, IntRect inputRect, PixelsMap imgData) {}
	
	@ApiMember
    @ApiStatic
	@DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEGaussianBlurProcessor.GetGaussian(float,float)")
    public static float getGaussian(float x, float deviation) {
        // Normal probability density at x with mean zero: exp(-x²/(2d²)) / sqrt(2πd²). For x = 0
        // and deviation = 1 this is 1/sqrt(2π), about 0.399; for x = 1 it drops to about 0.242.
        return (float) (MathHelper.exp(-(x * x) / (2.0F * deviation * deviation)) / MathHelper.sqrt(2.0 * Math.PI * deviation * deviation));
    }

	@DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEGaussianBlurProcessor.GetKernal(int,float,bool)")
    private float[][] getKernel(int size, float deviation, boolean x) {
        // Offsets are centred on the middle of the kernel: for size 4, start is 1.5 and samples
        // fall at -1.5, -0.5, 0.5 and 1.5; for size 5 they run from -2 to 2.
        float start = (float) (size - 1) / 2.0F;
        float[][] result;
        int i;
        // When x is true a 1-by-size row is built for the horizontal pass; otherwise a size-by-1
        // column is built with the same weights.
        if (x) {
            result = new float[1][];
            result[0] = new float[size];
            for (i = 0; i < size; ++i) {
                float val = (i - start);
                result[0][i] = getGaussian(val, deviation);
            }
        } else {
            result = new float[size][];

            for (i = 0; i < size; ++i) {
                result[i] = new float[1];

                float val = (i - start);
                result[i][0] = getGaussian(val, deviation);
            }
        }
        return result;
    }
	
	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEGaussianBlurProcessor.Process(FilterContext,FilterRect,FilterRect)")
	public void process(FilterContext context, IntRect inputRect, IntRect outputRect) {

        String inName = this.in1Name;
        if (devX > 0) {
            // Kernel width is three deviations scaled by element 0 of the context's
            // transformation, with a floor of 2. For devX = 2 and element 0 equal to 1 it is 6,
            // and the centre index below is floor(6/2) = 3.
            int mSize = MathHelper.max(2, TypeHelper.toInt(Float.valueOf(devX * 3.0F * context.getTransformation().getElements()[0]), 13));
            float[][] mat = getKernel(mSize, devX, true);
            int mCenter = TypeHelper.toInt(MathHelper.floor(mSize / 2f), 14);
            // The arguments mSize, 1, mCenter, 0 follow the one-row shape of mat.
            new ConvolveMatrixProcessor(inName, this.getResult(), false, mat, mSize, 1, mCenter, 0, 1.0F, 0, new EdgeMode(), true).process(context,inputRect.copy(),outputRect.copy());

            // Any later pass reads the horizontal output, so the vertical blur is applied on top
            // of it rather than to the unblurred input.
            inName = this.getResult();
        }
        if (devY > 0) {

            // Sized the same way as the horizontal pass, but from devY and element 3 of the
            // transformation.
            int mSize = MathHelper.max(2, TypeHelper.toInt(Float.valueOf(devY * 3.0F * context.getTransformation().getElements()[3]), 13));
            float[][] mat = getKernel(mSize, devY, false);
            int mCenter = TypeHelper.toInt(MathHelper.floor(mSize / 2f), 14);
            // Here the kernel is one column tall, so the size and centre move to the second of
            // each pair: 1, mSize, 0, mCenter. If devX was not positive, inName is still in1Name
            // and this pass alone blurs the input.
            new ConvolveMatrixProcessor(inName, this.getResult(), false, mat, 1, mSize, 0, mCenter, 1.0F, 0, new EdgeMode(), true).process(context,inputRect.copy(),outputRect.copy());
        }
    
	}

}
