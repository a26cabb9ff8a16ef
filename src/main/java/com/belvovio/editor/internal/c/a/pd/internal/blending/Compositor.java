package com.belvovio.editor.internal.c.a.pd.internal.blending;

/**
 * Defines blending function methods.
 *
 */
public abstract class Compositor
{

	/**
	 * Compose to color component (red, green, blue or alpha) using blending function.
	 *
	 * @param red1 Source red component.
	 * @param green1 Source green component.
	 * @param blue1 Source blue component.
	 * @param alpha1 Source alpha component.
	 * @param red2 Backdrop red component.
	 * @param green2 Backdrop green component.
	 * @param blue2 Backdrop blue component.
	 * @param alpha2 Backdrop alpha component.
	 * @param red Out red component.
	 * @param green Out green component.
	 * @param blue Out blue component.
	 * @param alpha Out alpha component.
	 */
	public abstract void compose(float red1, float green1, float blue1, float alpha1, float red2, float green2, float blue2, float alpha2, float[] red, float[] green, float[] blue, float[] alpha);
}
