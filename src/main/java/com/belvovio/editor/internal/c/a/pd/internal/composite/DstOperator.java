/*
 * Implements an operator that passes the destination pixel through as premultiplied color and
 * ignores every source input.
 */
package com.belvovio.editor.internal.c.a.pd.internal.composite;

import com.belvovio.editor.internal.rendering.composite.CompositeOperator;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

/**
 *  Keeps the destination: color = Dc.Da, alpha = Da
 */
@ApiMember
@DocReference("T:Aspose.Html.Rendering.Composite.DstOperator")
public class DstOperator extends CompositeOperator {

	@Override
	@ApiMethod
	@ApiMember
	@DocReference("M:Aspose.Html.Rendering.Composite.DstOperator.Apply(float,float,float,float,float,float,float,float,float,float,float,float)")
	public void apply(float srcR, float srcG, float srcB, float srcA, float dstR, float dstG, float dstB, float dstA,
			float[] resultR, float[] resultG, float[] resultB, float[] resultA) {
		
		// Destination color is multiplied by its alpha before it is stored, so red 0.6 at alpha
		// 0.5 is written as 0.3 with alpha 0.5; only index 0 of each result array is written.
		resultR[0] = dstR * dstA;
		resultG[0] = dstG * dstA;
		resultB[0] = dstB * dstA;
		resultA[0] = dstA;
	}

}
