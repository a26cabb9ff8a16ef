/*
 * Takes the source where both layers are covered and the backdrop where only the backdrop is; the
 * alpha terms add up to alpha2 algebraically.
 */
package com.belvovio.editor.internal.c.a.pd.internal.blending;

public class ScreenAlphaBlend extends Compositor
{
	@Override public void compose(float red1, float green1, float blue1, float alpha1, float red2, float green2, float blue2, float alpha2, float[] red, float[] green, float[] blue, float[] alpha)
	{
		red[0] = alpha1 * red1 * alpha2 + alpha2 * red2 * (1 - alpha1);
		green[0] = alpha1 * green1 * alpha2 + alpha2 * green2 * (1 - alpha1);
		blue[0] = alpha1 * blue1 * alpha2 + alpha2 * blue2 * (1 - alpha1);
		alpha[0] = alpha1 * alpha2 + alpha2 * (1 - alpha1);
	}
}
