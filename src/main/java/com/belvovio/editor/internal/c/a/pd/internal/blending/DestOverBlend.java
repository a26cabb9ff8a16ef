/*
 * Draws the backdrop over the source: backdrop color weighted by alpha2, plus source color
 * weighted by alpha1 times the part the backdrop leaves uncovered.
 */
package com.belvovio.editor.internal.c.a.pd.internal.blending;

public class DestOverBlend extends Compositor
{
	@Override public void compose(float red1, float green1, float blue1, float alpha1, float red2, float green2, float blue2, float alpha2, float[] red, float[] green, float[] blue, float[] alpha)
	{
		red[0] = alpha1 * red1 * (1 - alpha2) + alpha2 * red2;
		green[0] = alpha1 * green1 * (1 - alpha2) + alpha2 * green2;
		blue[0] = alpha1 * blue1 * (1 - alpha2) + alpha2 * blue2;
		alpha[0] = alpha1 + alpha2 * (1 - alpha1);
	}
}
