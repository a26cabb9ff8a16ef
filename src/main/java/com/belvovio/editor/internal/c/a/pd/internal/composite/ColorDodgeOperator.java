package com.belvovio.editor.internal.c.a.pd.internal.composite;

import com.belvovio.editor.internal.rendering.composite.CompositeOperator;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.globalization.MathHelper;

/**
 *  if Sca = Sa and Dca = 0
 *      f(Sca, Dca, Sa, Da) = Sca.(1 - Da)
 *  else if Sca = Sa
 *      f(Sca, Dca, Sa, Da) = Sa.Da + Sca.(1 - Da) + Dca.(1 - Sa)
 *  else if Sca < Sa
 *      f(Sca, Dca, Sa, Da) = Sa.Da.min(1, Dca/Da.Sa/(Sa - Sca)) +
 *                                          Sca.(1 - Da) + Dca.(1 - Sa)
 *  else
 *      f(Sca, Dca, Sa, Da) = 1
 *  alpha = Sa + Da - Sa.Da
 */
@ApiMember
@DocReference("T:Aspose.Html.Rendering.Composite.ColorDodgeOperator")
public class ColorDodgeOperator extends CompositeOperator {

	@Override
	@ApiMethod
	@ApiMember
	@DocReference("M:Aspose.Html.Rendering.Composite.ColorDodgeOperator.Apply(float,float,float,float,float,float,float,float,float,float,float,float)")
	public void apply(final float srcR, final float srcG, final float srcB, final float srcA, final float dstR,
			final float dstG, final float dstB, final float dstA, float[] resultR, float[] resultG, float[] resultB,
			float[] resultA) {
		
		final AsyncFunc2<Float, Float, Float> blend = new AsyncFunc2<Float, Float, Float>() {			
			@Override
			public Float invoke(Float arg1, Float arg2) {
				// This is an exact float comparison. A premultiplied source equal to srcA means
				// the source channel is exactly 1, and with a zero destination only the source
				// term remains.
				if (arg1 == srcA && arg2 == 0) {
					return arg1 * (1 - dstA);
				} else if (arg1 == srcA) {
					
					// At a saturated source the overlap term takes its full weight, srcA * dstA.
					return srcA * dstA + arg1 * (1 - dstA) + arg2 * (1 - srcA);
				} else if (arg1 < srcA) {
					// Opaque source 0.5 and opaque destination 0.25 give min(1, 0.25 / 0.5) = 0.5.
					// Ratios above 1 clamp to full weight.
					return srcA * dstA * MathHelper.min(1f, arg2 / dstA * srcA / (srcA - arg1))
							+ arg1 * (1 - dstA)
							+ arg2 * (1 - srcA);					
				} else
					return 1f;
			}
		};
		
		// Channels are premultiplied before blending, matching Sca and Dca in the class comment.
		resultR[0] = blend.invoke(srcR * srcA, dstR * dstA);
		resultG[0] = blend.invoke(srcG * srcA, dstG * dstA);
		resultB[0] = blend.invoke(srcB * srcA, dstB * dstA);
		resultA[0] = srcA + dstA - srcA * dstA;
	}

}
