/*
 * Holds a mode and two positions, each clamped to 0..1, and reports whether they match the
 * defaults of mode 0 and one half.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats2;

public class ColorAdjustment {

	private final int mode;

	private final float horizontal;

	private final float vertical;

	public ColorAdjustment() {
		this(0, 0.5f, 0.5f);
	}

	public ColorAdjustment(int mode, float horizontal, float vertical) {
		this.mode = mode;
		// 1.3 becomes 1 and -0.2 becomes 0; NaN fails both tests and is kept, so isDefault is then
		// false.
		this.horizontal = horizontal > 1 ? 1 : (horizontal < 0 ? 0 : horizontal);
		this.vertical = vertical > 1 ? 1 : (vertical < 0 ? 0 : vertical);
	}

	public int getMode() {
		return mode;
	}

	public float getHorizontal() {
		return horizontal;
	}

	public float getVertical() {
		return vertical;
	}

	public boolean isDefault() {
		return ColorAdjustment.isNoneMode(mode)
				&& ColorAdjustment.isHalfVertical(horizontal)
				&& ColorAdjustment.isHalfHorizontal(vertical);
	}

	public static boolean isNoneMode(int mode) {
		return mode == 0;
	}

	public static boolean isHalfHorizontal(float value) {
		// Accepts values strictly between 0.49 and 0.51.
		return value > 0.49f && value < 0.51f;
	}

	public static boolean isHalfVertical(float value) {
		return value > 0.49f && value < 0.51f;
	}
}
