package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathing;

/**
 * Stores several common parameters for all geometry objects.
 */
public class GeometryConstants
{
	/**
	 * A small value that can distinguish float values in the area of the order
	 * of 1. Compare float values of the same order with 0 using EPSILON. <em>For
	 * example if</em> [this &lt; EPSILON] then [this == 0]. To compare two values,
	 * check the modulus of their difference against EPSILON.
	 */
	public static final float EPSILON = 1.0e-7f;
}
