package com.belvovio.editor.internal.c.a.pd.internal.composite;

import com.belvovio.editor.internal.rendering.composite.CompositeOperator;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.globalization.MathHelper;

/**
 *  if Sca = 0 and Dca = Da
 *      f(Sca, Dca, Sa, Da) = Sa.Da + Dca.(1 - Sa)
 *  else if Sca = 0
 *      f(Sca, Dca, Sa, Da) = Dca.(1 - Sa)
 *  else if Sca > 0
 *      f(Sca, Dca, Sa, Da) = Sa.Da.(1 - min(1, (1 - Dca/Da).Sa/Sca)) + Sca.(1 - Da) + Dca.(1 - Sa)
 *  else
 *      f(Sca, Dca, Sa, Da) = 1
 *  alpha = Sa + Da - Sa.Da
 */
@ApiMember
@DocReference("T:Aspose.Html.Rendering.Composite.ColorBurnOperator")
public class ColorBurnOperator extends CompositeOperator {

	@Override
	@ApiMethod
	@ApiMember
	@DocReference("M:Aspose.Html.Rendering.Composite.ColorBurnOperator.Apply(float,float,float,float,float,float,float,float,float,float,float,float)")
	public void apply(final float srcR, final float srcG, final float srcB, final float srcA, final float dstR,
			final float dstG, final float dstB, final float dstA, float[] resultR, float[] resultG, float[] resultB,
			float[] resultA) {
		
		final AsyncFunc2<Float, Float, Float> blend = new AsyncFunc2<Float, Float, Float>() {			
			@Override
			public Float invoke(Float arg1, Float arg2) {
				// This is an exact float comparison. The branch fires only when the premultiplied
				// destination equals dstA, meaning that destination channel is exactly 1.
				if (arg1 == 0 && arg2 == dstA) {
					return srcA * dstA + arg2 * (1 - srcA);
				} else if (arg1 == 0)
					return arg2 * (1 - srcA);
				else {				
					// Opaque source 0.5 over opaque destination 0.75 gives 1 - min(1, 0.25 / 0.5)
					// = 0.5. Ratios of 1 or more clamp the burn term to 0.
					if (arg1 > 0)
						return srcA * dstA * (1 - MathHelper.min(1f, (1f - arg2 / dstA) * srcA / arg1))
								+ arg1 * (1 - dstA)
								+ arg2 * (1 - srcA);				
					else
						return 1f;
				}
			}
		};
		
		// Channels are premultiplied before blending, matching Sca and Dca in the class comment.
		resultR[0] = blend.invoke(srcR * srcA, dstR * dstA);
		resultG[0] = blend.invoke(srcG * srcA, dstG * dstA);
		resultB[0] = blend.invoke(srcB * srcA, dstB * dstA);
		resultA[0] = srcA + dstA - srcA * dstA;
	}

}
