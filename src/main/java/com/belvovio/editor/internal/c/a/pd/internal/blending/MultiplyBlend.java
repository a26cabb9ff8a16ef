/*
 * Each channel is the color product plus each color weighted by the other's missing alpha; with
 * both alphas 1 this reduces to the product, e.g. 0.5 and 0.4 give 0.2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.blending;

public class MultiplyBlend extends Compositor
{
	@Override public void compose(float red1, float green1, float blue1, float alpha1, float red2, float green2, float blue2, float alpha2, float[] red, float[] green, float[] blue, float[] alpha)
	{
		red[0] = red1 * red2 + (1 - alpha2) * red1 + (1 - alpha1) * red2;
		green[0] = green1 * green2 + (1 - alpha2) * green1 + (1 - alpha1) * green2;
		blue[0] = blue1 * blue2 + (1 - alpha2) * blue1 + (1 - alpha1) * blue2;
		alpha[0] = 1 - (1 - alpha1) * (1 - alpha2);
	}
}
