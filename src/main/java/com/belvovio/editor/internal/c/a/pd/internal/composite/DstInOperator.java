/*
 * Implements an operator that keeps the destination only where the source covers it; the source
 * color is never read, and only the source alpha scales the result.
 */
package com.belvovio.editor.internal.c.a.pd.internal.composite;

import com.belvovio.editor.internal.rendering.composite.CompositeOperator;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

/**
 *  color = Dc.Da.Sa, alpha = Da.Sa
 */
@ApiMember
@DocReference("T:Aspose.Html.Rendering.Composite.DstInOperator")
public class DstInOperator extends CompositeOperator {

	@Override
	@ApiMethod
	@ApiMember
	@DocReference("M:Aspose.Html.Rendering.Composite.DstInOperator.Apply(float,float,float,float,float,float,float,float,float,float,float,float)")
	public void apply(float srcR, float srcG, float srcB, float srcA, float dstR, float dstG, float dstB, float dstA,
			float[] resultR, float[] resultG, float[] resultB, float[] resultA) {

		// Output is premultiplied: destination red 1 at alpha 0.8 under a source alpha of 0.5
		// yields color 0.4 and alpha 0.4.
		resultR[0] = dstA * dstR * srcA;
		resultG[0] = dstA * dstG * srcA;
		resultB[0] = dstA * dstB * srcA;
		resultA[0] = dstA * srcA;
	}

}
