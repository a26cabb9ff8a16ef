/*
 * Integer codes for horizontal alignment: left 0, center 1, right 2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.clipping;

public class Alignment {
	public static final int LEFT = 0;

	public static final int CENTER = 1;

	public static final int RIGHT = 2;
}
