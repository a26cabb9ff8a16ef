/*
 * Composes source and backdrop into element zero of each out array; each color channel keeps the
 * larger of the two cross-weighted sums.
 */
package com.belvovio.editor.internal.c.a.pd.internal.blending;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

public class DarkenBlend extends Compositor
{
	@Override public void compose(float red1, float green1, float blue1, float alpha1, float red2, float green2, float blue2, float alpha2, float[] red, float[] green, float[] blue, float[] alpha)
	{
		// Example: alpha1 0.5, alpha2 1, red1 0.4, red2 0.2 gives max(0.5, 0.2) = 0.5.
		red[0] = MathUtil.max((1 - alpha1) * red2 + red1, (1 - alpha2) * red1 + red2);
		green[0] = MathUtil.max((1 - alpha1) * green2 + green1, (1 - alpha2) * green1 + green2);
		blue[0] = MathUtil.max((1 - alpha1) * blue2 + blue1, (1 - alpha2) * blue1 + blue2);
		alpha[0] = 1 - (1 - alpha1) * (1 - alpha2);
	}

}
