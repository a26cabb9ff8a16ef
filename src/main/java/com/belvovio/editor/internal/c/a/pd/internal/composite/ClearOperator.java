/*
 * Implements a compositing operator that ignores both source and destination and always writes
 * fully transparent black into the four result arrays.
 */
package com.belvovio.editor.internal.c.a.pd.internal.composite;

import com.belvovio.editor.internal.rendering.composite.CompositeOperator;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

/**
 *  Sets color and alpha to 0
 */
@ApiMember
@DocReference("T:Aspose.Html.Rendering.Composite.ClearOperator")
public class ClearOperator extends CompositeOperator {

	/**
	 * None of the eight input components is read, so any pixel clears to zero; each result array
	 * must be non-null with at least one element, because only index 0 is written and the caller
	 * reads the output back from there.
	 */
	@Override
	@ApiMethod
	@ApiMember
	@DocReference("M:Aspose.Html.Rendering.Composite.ClearOperator.Apply(float,float,float,float,float,float,float,float,float,float,float,float)")
	public void apply(final float srcR, final float srcG, final float srcB, final float srcA, final float dstR,
			final float dstG, final float dstB, final float dstA, float[] resultR, float[] resultG, float[] resultB,
			float[] resultA) {
		
		resultR[0] = 0f;
		resultG[0] = 0f;
		resultB[0] = 0f;
		resultA[0] = 0f;
	}

}
