/*
 * Implements a difference blend on premultiplied channels: a local function takes the sum of the
 * source and destination values for one channel and subtracts twice the smaller of the two
 * alpha-scaled values. apply passes red, green and blue already multiplied by their alphas, then
 * sets alpha to Sa + Da - Sa.Da.
 */
package com.belvovio.editor.internal.c.a.pd.internal.composite;

import com.belvovio.editor.internal.rendering.composite.CompositeOperator;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.globalization.MathHelper;

/**
 *  Difference of source and destination per channel
 */
@ApiMember
@DocReference("T:Aspose.Html.Rendering.Composite.DifferenceOperator")
public class DifferenceOperator extends CompositeOperator {

	@Override
	@ApiMethod
	@ApiMember
	@DocReference("M:Aspose.Html.Rendering.Composite.DifferenceOperator.Apply(float,float,float,float,float,float,float,float,float,float,float,float)")
	public void apply(final float srcR, final float srcG, final float srcB, final float srcA, final float dstR,
			final float dstG, final float dstB, final float dstA, float[] resultR, float[] resultG, float[] resultB,
			float[] resultA) {
		
		// f(Cs, Cd) = Cs + Cd - 2 * Min(Cs * Da, Cd * Sa)
		final AsyncFunc2<Float, Float, Float> blend = new AsyncFunc2<Float, Float, Float>() {			
			@Override
			public Float invoke(Float arg1, Float arg2) {
				// With both alphas 1, Cs 0.7 and Cd 0.2 give 0.7 + 0.2 - 2 * 0.2 = 0.5, which is
				// their absolute difference.
				return arg1 + arg2 - 2 * MathHelper.min(arg1 * dstA , arg2 * srcA);
			}
		};
		
		resultR[0] = blend.invoke(srcR * srcA, dstR * dstA);
		resultG[0] = blend.invoke(srcG * srcA, dstG * dstA);
		resultB[0] = blend.invoke(srcB * srcA, dstB * dstA);
		// Union coverage: two layers each at alpha 0.5 give 0.5 + 0.5 - 0.25 = 0.75.
		resultA[0] = srcA + dstA - srcA * dstA;
	}

}
