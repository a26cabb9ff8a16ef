/*
 * Implements a darken blend: a local two-argument function blends one premultiplied source channel
 * with the matching premultiplied destination channel, and apply calls it for red, green and blue
 * in turn before setting alpha to Sa + Da - Sa.Da. The function reads srcA and dstA from the
 * enclosing call, so a new instance is created on every apply.
 */
package com.belvovio.editor.internal.c.a.pd.internal.composite;

import com.belvovio.editor.internal.rendering.composite.CompositeOperator;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.globalization.MathHelper;

/**
 *  Keeps the darker of source and destination per channel
 */
@ApiMember
@DocReference("T:Aspose.Html.Rendering.Composite.DarkenOperator")
public class DarkenOperator extends CompositeOperator {

	@Override
	@ApiMethod
	@ApiMember
	@DocReference("M:Aspose.Html.Rendering.Composite.DarkenOperator.Apply(float,float,float,float,float,float,float,float,float,float,float,float)")
	public void apply(float srcR, float srcG, float srcB, float srcA, final float dstR, final float dstG, final float dstB, final float dstA,
			float[] resultR, float[] resultG, float[] resultB, float[] resultA) {
		
		// f(Cs, Cd) = Min(Cs * Da, Cd * Sa) + Cs * (1 - Da) + Cd * (1 - Sa)
		final AsyncFunc2<Float, Float, Float> blend = new AsyncFunc2<Float, Float, Float>() {			
			@Override
			public Float invoke(Float arg1, Float arg2) {
				// Scaling each side by the other's alpha compares both colors at equal coverage
				// before the non-overlapping parts are added back; with both alphas 1, Cs 0.4 and
				// Cd 0.3 give min(0.4, 0.3) + 0 + 0 = 0.3.
				return MathHelper.min(arg1 * dstA , arg2 * srcA)
						+ arg1 * (1 - dstA)
						+ arg2 * (1 - srcA);
			}
		};
		
		resultR[0] = blend.invoke(srcR * srcA, dstR * dstA);
		resultG[0] = blend.invoke(srcG * srcA, dstG * dstA);
		resultB[0] = blend.invoke(srcB * srcA, dstB * dstA);
		resultA[0] = srcA + dstA - srcA * dstA;
	}

}
