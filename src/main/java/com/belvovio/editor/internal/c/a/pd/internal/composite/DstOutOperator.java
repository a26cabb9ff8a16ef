/*
 * Implements an operator that keeps the destination only where the source does not cover it; the
 * source color is never read, and the source alpha acts as an erasing mask.
 */
package com.belvovio.editor.internal.c.a.pd.internal.composite;

import com.belvovio.editor.internal.rendering.composite.CompositeOperator;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

/**
 *  color = Dc.Da.(1 - Sa), alpha = Da.(1 - Sa)
 */
@ApiMember
@DocReference("T:Aspose.Html.Rendering.Composite.DstOutOperator")
public class DstOutOperator extends CompositeOperator {

	@Override
	@ApiMethod
	@ApiMember
	@DocReference("M:Aspose.Html.Rendering.Composite.DstOutOperator.Apply(float,float,float,float,float,float,float,float,float,float,float,float)")
	public void apply(float srcR, float srcG, float srcB, float srcA, float dstR, float dstG, float dstB, float dstA,
			float[] resultR, float[] resultG, float[] resultB, float[] resultA) {
		
		// A fully opaque source (alpha 1) clears the pixel to zero, while a source alpha of 0.25
		// over a destination alpha of 0.8 leaves alpha 0.8 * 0.75 = 0.6.
		resultR[0] = dstA * dstR * (1 - srcA);
		resultG[0] = dstA * dstG * (1 - srcA);
		resultB[0] = dstA * dstB * (1 - srcA);
		resultA[0] = dstA * (1 - srcA);
	}

}
