/*
 * Returns the source color premultiplied by its alpha, e.g. red1 0.6 at alpha1 0.5 gives 0.3;
 * alpha1 is copied through unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.blending;

public class ScaleBlend extends Compositor
{
	@Override public void compose(float red1, float green1, float blue1, float alpha1, float red2, float green2, float blue2, float alpha2, float[] red, float[] green, float[] blue, float[] alpha)
	{
		red[0] = alpha1 * red1;
		green[0] = alpha1 * green1;
		blue[0] = alpha1 * blue1;
		alpha[0] = alpha1;
	}
}
