/*
 * Implements an operator that weights the source color by Sa.(1 - Da), where the destination is
 * absent, and the destination color by Da.Sa, where both are present, and returns the sum as
 * premultiplied color.
 */
package com.belvovio.editor.internal.c.a.pd.internal.composite;

import com.belvovio.editor.internal.rendering.composite.CompositeOperator;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

/**
 *  color = Sc.Sa.(1 - Da) + Dc.Da.Sa, alpha = Sa.(1 - Da) + Da.Sa
 */
@ApiMember
@DocReference("T:Aspose.Html.Rendering.Composite.DstAtopOperator")
public class DstAtopOperator extends CompositeOperator {

	@Override
	@ApiMethod
	@ApiMember
	@DocReference("M:Aspose.Html.Rendering.Composite.DstAtopOperator.Apply(float,float,float,float,float,float,float,float,float,float,float,float)")
	public void apply(float srcR, float srcG, float srcB, float srcA, float dstR, float dstG, float dstB, float dstA,
			float[] resultR, float[] resultG, float[] resultB, float[] resultA) {
		
		resultR[0] = srcR * srcA * (1 - dstA) + dstR * dstA * srcA;
		resultG[0] = srcG * srcA * (1 - dstA) + dstG * dstA * srcA;
		resultB[0] = srcB * srcA * (1 - dstA) + dstB * dstA * srcA;
		// This sum reduces to Sa, so the result always has the source's coverage; for example Sa
		// 0.5 and Da 0.4 give 0.3 + 0.2 = 0.5.
		resultA[0] = srcA * (1 - dstA) + dstA * srcA;
	}

}
