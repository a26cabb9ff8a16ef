/*
 * Adds the alpha-weighted source and backdrop per channel, capping each result, alpha included, at
 * 1.
 */
package com.belvovio.editor.internal.c.a.pd.internal.blending;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

public class PlusBlend extends Compositor
{
	@Override public void compose(float red1, float green1, float blue1, float alpha1, float red2, float green2, float blue2, float alpha2, float[] red, float[] green, float[] blue, float[] alpha)
	{
		// Example: alpha1 1, red1 0.7, alpha2 0.5, red2 0.8 gives 0.7 + 0.4 = 1.1, capped to 1.
		red[0] = MathUtil.min(1, alpha1 * red1 + alpha2 * red2);
		green[0] = MathUtil.min(1, alpha1 * green1 + alpha2 * green2);
		blue[0] = MathUtil.min(1, alpha1 * blue1 + alpha2 * blue2);
		alpha[0] = MathUtil.min(1, alpha1 + alpha2);
	}
}
