/*
 * Implements a compositing operator whose output depends only on the source pixel, returned as
 * premultiplied color with the source alpha, while every destination input is ignored.
 */
package com.belvovio.editor.internal.c.a.pd.internal.composite;

import com.belvovio.editor.internal.rendering.composite.CompositeOperator;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

/**
 *  Replaces the destination with the source: color = Sc.Sa, alpha = Sa
 */
@ApiMember
@DocReference("T:Aspose.Html.Rendering.Composite.CopyOperator")
public class CopyOperator extends CompositeOperator {

	@Override
	@ApiMethod
	@ApiMember
	@DocReference("M:Aspose.Html.Rendering.Composite.CopyOperator.Apply(float,float,float,float,float,float,float,float,float,float,float,float)")
	public void apply(float srcR, float srcG, float srcB, float srcA, float dstR, float dstG, float dstB, float dstA,
			float[] resultR, float[] resultG, float[] resultB, float[] result_A) {

		// Color is premultiplied here: source red 0.8 at alpha 0.5 is stored as 0.4 while alpha
		// stays 0.5, and only index 0 of each result array is written.
		resultR[0] = srcR * srcA;
		resultG[0] = srcG * srcA;
		resultB[0] = srcB * srcA;
		result_A[0] = srcA;
	}

}
