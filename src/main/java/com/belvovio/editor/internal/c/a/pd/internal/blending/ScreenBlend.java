/*
 * Screens each color channel as red1 + red2 - red1 * red2 without alpha weighting, e.g. 0.5 and
 * 0.5 give 0.75; alpha uses the union formula.
 */
package com.belvovio.editor.internal.c.a.pd.internal.blending;

public class ScreenBlend extends Compositor
{
	@Override public void compose(float red1, float green1, float blue1, float alpha1, float red2, float green2, float blue2, float alpha2, float[] red, float[] green, float[] blue, float[] alpha)
	{
		red[0] = red1 + red2 - red1 * red2;
		green[0] = green1 + green2 - green1 * green2;
		blue[0] = blue1 + blue2 - blue1 * blue2;
		alpha[0] = 1 - (1 - alpha1) * (1 - alpha2);
	}
}
